/*
 * Turns ConfigureTasksInSingletonComponent.configureTask9Input into a Dagger Factory. Each get()
 * returns a new InitFoundation callback once it has passed the not-null check.
 */
package gripper.generated;

import com.bilibili.gripper.container.foundation.InitFoundation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigureTasksInSingletonComponent_ConfigureTask9InputFactory implements Factory<Function1<InitFoundation, Unit>> {
  @Override
  public Function1<InitFoundation, Unit> get() {
    return configureTask9Input();
  }

  public static ConfigureTasksInSingletonComponent_ConfigureTask9InputFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Function1<InitFoundation, Unit> configureTask9Input() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.configureTask9Input());
  }

  /**
   * The JVM runs this initializer once, on the first call to create(), and every later caller
   * receives that same factory.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ConfigureTask9InputFactory INSTANCE = new ConfigureTasksInSingletonComponent_ConfigureTask9InputFactory();
  }
}

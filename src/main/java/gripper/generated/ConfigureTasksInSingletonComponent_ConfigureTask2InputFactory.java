/*
 * Wraps ConfigureTasksInSingletonComponent.configureTask2Input as a Dagger Factory. Each get()
 * returns a new BLCrashInitTask callback after checking that it is not null.
 */
package gripper.generated;

import com.bilibili.gripper.container.crashreport.BLCrashInitTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigureTasksInSingletonComponent_ConfigureTask2InputFactory implements Factory<Function1<BLCrashInitTask, Unit>> {
  @Override
  public Function1<BLCrashInitTask, Unit> get() {
    return configureTask2Input();
  }

  public static ConfigureTasksInSingletonComponent_ConfigureTask2InputFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Function1<BLCrashInitTask, Unit> configureTask2Input() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.configureTask2Input());
  }

  /**
   * The JVM initializes this holder class on the first create() call, so every caller shares one
   * stateless factory without any locking.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ConfigureTask2InputFactory INSTANCE = new ConfigureTasksInSingletonComponent_ConfigureTask2InputFactory();
  }
}

/*
 * Adapts ConfigureTasksInSingletonComponent.configureTask6Input to the Dagger Factory interface.
 * Every get() builds a new InitNeuron callback and rejects a null one.
 */
package gripper.generated;

import com.bilibili.gripper.container.neuron.InitNeuron;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigureTasksInSingletonComponent_ConfigureTask6InputFactory implements Factory<Function1<InitNeuron, Unit>> {
  @Override
  public Function1<InitNeuron, Unit> get() {
    return configureTask6Input();
  }

  public static ConfigureTasksInSingletonComponent_ConfigureTask6InputFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Function1<InitNeuron, Unit> configureTask6Input() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.configureTask6Input());
  }

  /**
   * This class is initialized only when create() first reads INSTANCE, which gives one shared
   * factory with no synchronization code.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ConfigureTask6InputFactory INSTANCE = new ConfigureTasksInSingletonComponent_ConfigureTask6InputFactory();
  }
}

/*
 * Dagger factory for the provider of the InitEnvironmentStart main action. Each get() resolves a
 * HiddenTypeFactoryInternal and calls Environment_SingletonComponentModule.createTask1MainAction.
 * That wraps a no-argument InitEnvironmentStart constructor in a no-buildable service.
 */
package gripper.generated;

import com.bilibili.gripper.container.environment.InitEnvironmentStart;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Environment_SingletonComponentModule_CreateTask1MainActionFactory implements Factory<BuildableProvider<? extends InitEnvironmentStart>> {
  /**
   * The only input, because InitEnvironmentStart needs no other services to be constructed.
   */
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  public Environment_SingletonComponentModule_CreateTask1MainActionFactory(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BuildableProvider<? extends InitEnvironmentStart> get() {
    // The binding is unscoped, so every get() asks the module for a new wrapper.
    return createTask1MainAction(factoryProvider.get());
  }

  public static Environment_SingletonComponentModule_CreateTask1MainActionFactory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    return new Environment_SingletonComponentModule_CreateTask1MainActionFactory(factoryProvider);
  }

  public static BuildableProvider<? extends InitEnvironmentStart> createTask1MainAction(
      HiddenTypeFactoryInternal factory) {
    // A null wrapper from the module throws here instead of reaching task1's setup lambda.
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.createTask1MainAction(factory));
  }
}

/*
 * Exposes the module method provideTask1Output0 as a Dagger Factory for the settable GEnvironment
 * provider. It resolves the HiddenTypeFactoryInternal on each get, passes it to the module method
 * and rejects a null result.
 */
package gripper.generated;

import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Environment_SingletonComponentModule_ProvideTask1Output0Factory implements Factory<SettableProvider<GEnvironment>> {
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  public Environment_SingletonComponentModule_ProvideTask1Output0Factory(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SettableProvider<GEnvironment> get() {
    // The factory dependency is resolved on every call; this class keeps no instance of its own.
    return provideTask1Output0(factoryProvider.get());
  }

  public static Environment_SingletonComponentModule_ProvideTask1Output0Factory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    return new Environment_SingletonComponentModule_ProvideTask1Output0Factory(factoryProvider);
  }

  public static SettableProvider<GEnvironment> provideTask1Output0(
      HiddenTypeFactoryInternal factory) {
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.provideTask1Output0(factory));
  }
}

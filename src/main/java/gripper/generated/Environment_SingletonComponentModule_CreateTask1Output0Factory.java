/*
 * Exposes the module method createTask1Output0 as a Dagger Factory for the BuildableProvider of
 * GEnvironment. On each get it resolves the service factory at once, hands the settable-provider
 * Provider on without resolving it, and turns a null result into an exception.
 */
package gripper.generated;

import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Environment_SingletonComponentModule_CreateTask1Output0Factory implements Factory<BuildableProvider<? extends GEnvironment>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  private final Provider<SettableProvider<GEnvironment>> spProvider;

  public Environment_SingletonComponentModule_CreateTask1Output0Factory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GEnvironment>> spProvider) {
    this.servicesProvider = servicesProvider;
    this.spProvider = spProvider;
  }

  @Override
  public BuildableProvider<? extends GEnvironment> get() {
    // The service factory is fetched now, but spProvider is passed as a Provider, so the settable
    // provider is fetched only if and when the module method calls get on it.
    return createTask1Output0(servicesProvider.get(), spProvider);
  }

  public static Environment_SingletonComponentModule_CreateTask1Output0Factory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GEnvironment>> spProvider) {
    return new Environment_SingletonComponentModule_CreateTask1Output0Factory(servicesProvider, spProvider);
  }

  public static BuildableProvider<? extends GEnvironment> createTask1Output0(ServiceFactoryInternal services,
      Provider<SettableProvider<GEnvironment>> spProvider) {
    // checkNotNullFromProvides throws if the module method returns null, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.createTask1Output0(services, spProvider));
  }
}

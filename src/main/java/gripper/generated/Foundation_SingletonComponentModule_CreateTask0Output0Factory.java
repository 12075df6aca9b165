/*
 * Exposes the module method createTask0Output0 as a Dagger Factory for the BuildableProvider of
 * GFoundation. Each get resolves the ServiceFactoryInternal, passes the settable-provider Provider
 * on unresolved, and rejects a null result.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Foundation_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GFoundation>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  private final Provider<SettableProvider<GFoundation>> spProvider;

  public Foundation_SingletonComponentModule_CreateTask0Output0Factory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GFoundation>> spProvider) {
    this.servicesProvider = servicesProvider;
    this.spProvider = spProvider;
  }

  @Override
  public BuildableProvider<? extends GFoundation> get() {
    // spProvider goes on as a Provider; the module method calls get on it once, while it builds
    // the service.
    return createTask0Output0(servicesProvider.get(), spProvider);
  }

  public static Foundation_SingletonComponentModule_CreateTask0Output0Factory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GFoundation>> spProvider) {
    return new Foundation_SingletonComponentModule_CreateTask0Output0Factory(servicesProvider, spProvider);
  }

  public static BuildableProvider<? extends GFoundation> createTask0Output0(ServiceFactoryInternal services,
      Provider<SettableProvider<GFoundation>> spProvider) {
    // checkNotNullFromProvides turns a null from the module method into an exception instead of
    // passing it on.
    return Preconditions.checkNotNullFromProvides(Foundation_SingletonComponentModule.createTask0Output0(services, spProvider));
  }
}

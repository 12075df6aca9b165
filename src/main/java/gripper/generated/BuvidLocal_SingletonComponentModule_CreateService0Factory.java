/*
 * Wraps the module's GBuvid service method as a Dagger Factory. It keeps providers for the service
 * factory and the two optional dependencies. Each get() reads all three and calls the module
 * method, rejecting a null result.
 */
package gripper.generated;

import com.bilibili.gripper.api.base.GUserProtocolController;
import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.gripper.api.buvid.GRemoteBuvidApi;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuvidLocal_SingletonComponentModule_CreateService0Factory implements Factory<BuildableProvider<? extends GBuvid>> {
  /**
   * Stored as providers and resolved only inside get(), so constructing this factory resolves
   * nothing.
   */
  private final Provider<ServiceFactoryInternal> servicesProvider;

  private final Provider<Optional<BuildableProvider<? extends GUserProtocolController>>> userProtocolControllerProvider;

  private final Provider<Optional<BuildableProvider<? extends GRemoteBuvidApi>>> remoteBuvidApiProvider;

  public BuvidLocal_SingletonComponentModule_CreateService0Factory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<Optional<BuildableProvider<? extends GUserProtocolController>>> userProtocolControllerProvider,
      Provider<Optional<BuildableProvider<? extends GRemoteBuvidApi>>> remoteBuvidApiProvider) {
    this.servicesProvider = servicesProvider;
    this.userProtocolControllerProvider = userProtocolControllerProvider;
    this.remoteBuvidApiProvider = remoteBuvidApiProvider;
  }

  /**
   * Each call resolves all three providers and calls the module again; this class keeps no result
   * between calls.
   */
  @Override
  public BuildableProvider<? extends GBuvid> get() {
    return createService0(servicesProvider.get(), userProtocolControllerProvider.get(), remoteBuvidApiProvider.get());
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static BuvidLocal_SingletonComponentModule_CreateService0Factory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<Optional<BuildableProvider<? extends GUserProtocolController>>> userProtocolControllerProvider,
      Provider<Optional<BuildableProvider<? extends GRemoteBuvidApi>>> remoteBuvidApiProvider) {
    return new BuvidLocal_SingletonComponentModule_CreateService0Factory(servicesProvider, userProtocolControllerProvider, remoteBuvidApiProvider);
  }

  /**
   * Runs the module method and throws NullPointerException if it returns null, since the method is
   * not marked nullable.
   */
  public static BuildableProvider<? extends GBuvid> createService0(ServiceFactoryInternal services,
      Optional<BuildableProvider<? extends GUserProtocolController>> userProtocolController,
      Optional<BuildableProvider<? extends GRemoteBuvidApi>> remoteBuvidApi) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.createService0(services, userProtocolController, remoteBuvidApi));
  }
}

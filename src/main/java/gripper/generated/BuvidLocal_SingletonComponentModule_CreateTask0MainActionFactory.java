/*
 * Wraps the module's InitBuvid action method as a Dagger Factory. get() resolves the service
 * factory, the drmId provider and the environment provider at once, then calls the module. The
 * module wraps construction of InitBuvid in a buildable service, so InitBuvid itself is built
 * later from the safe-got values. Nothing is cached here, and a null from the module throws
 * NullPointerException.
 */
package gripper.generated;

import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.gripper.container.buvid.local.InitBuvid;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuvidLocal_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends InitBuvid>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  /**
   * Required input, unlike the optional inputs of the GBuvid service, so a missing binding fails
   * when the component is compiled.
   */
  private final Provider<BuildableProvider<? extends GDrmId>> drmIdProvider;

  /**
   * Also required, for the same reason.
   */
  private final Provider<BuildableProvider<? extends GEnvironment>> environmentProvider;

  public BuvidLocal_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GDrmId>> drmIdProvider,
      Provider<BuildableProvider<? extends GEnvironment>> environmentProvider) {
    this.servicesProvider = servicesProvider;
    this.drmIdProvider = drmIdProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public BuildableProvider<? extends InitBuvid> get() {
    return createTask0MainAction(servicesProvider.get(), drmIdProvider.get(), environmentProvider.get());
  }

  public static BuvidLocal_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GDrmId>> drmIdProvider,
      Provider<BuildableProvider<? extends GEnvironment>> environmentProvider) {
    return new BuvidLocal_SingletonComponentModule_CreateTask0MainActionFactory(servicesProvider, drmIdProvider, environmentProvider);
  }

  public static BuildableProvider<? extends InitBuvid> createTask0MainAction(
      ServiceFactoryInternal services, BuildableProvider<? extends GDrmId> drmId,
      BuildableProvider<? extends GEnvironment> environment) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.createTask0MainAction(services, drmId, environment));
  }
}

/*
 * Dagger factory that supplies the provider of the drmid module's main action, an InitDrmId. Each
 * get() resolves a ServiceFactoryInternal and a GFoundation provider, then calls
 * Drmid_SingletonComponentModule.createTask0MainAction with them. The static createTask0MainAction
 * can be called directly with already-resolved inputs, bypassing the instance.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.drmid.InitDrmId;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Drmid_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends InitDrmId>> {
  /**
   * Resolved again on every get(); this factory keeps no cache of its own.
   */
  private final Provider<ServiceFactoryInternal> servicesProvider;

  /**
   * Yields the foundation's BuildableProvider itself, not a built GFoundation, so building the
   * foundation stays with whatever the module returns.
   */
  private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

  public Drmid_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider) {
    this.servicesProvider = servicesProvider;
    this.foundationProvider = foundationProvider;
  }

  @Override
  public BuildableProvider<? extends InitDrmId> get() {
    // Both inputs are taken from their Providers here, services first, so each get() calls the
    // module method afresh.
    return createTask0MainAction(servicesProvider.get(), foundationProvider.get());
  }

  public static Drmid_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider) {
    return new Drmid_SingletonComponentModule_CreateTask0MainActionFactory(servicesProvider, foundationProvider);
  }

  public static BuildableProvider<? extends InitDrmId> createTask0MainAction(
      ServiceFactoryInternal services, BuildableProvider<? extends GFoundation> foundation) {
    // A null from the module method becomes a NullPointerException here rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(Drmid_SingletonComponentModule.createTask0MainAction(services, foundation));
  }
}

/*
 * Dagger factory for the provider of the InitEnvironment main action. Each get() resolves a
 * ServiceFactoryInternal and the GFoundation BuildableProvider and calls
 * Environment_SingletonComponentModule.createTask0MainAction. That returns a buildable service
 * that constructs InitEnvironment from foundation.safeGet() and forwards the foundation's
 * dependencies.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.environment.InitEnvironment;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Environment_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends InitEnvironment>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  /**
   * Supplies the foundation wrapper, not a GFoundation, so the foundation is built only when the
   * action is built.
   */
  private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

  public Environment_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider) {
    this.servicesProvider = servicesProvider;
    this.foundationProvider = foundationProvider;
  }

  @Override
  public BuildableProvider<? extends InitEnvironment> get() {
    // The binding is unscoped, so each get() produces a new buildable service.
    return createTask0MainAction(servicesProvider.get(), foundationProvider.get());
  }

  public static Environment_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider) {
    return new Environment_SingletonComponentModule_CreateTask0MainActionFactory(servicesProvider, foundationProvider);
  }

  public static BuildableProvider<? extends InitEnvironment> createTask0MainAction(
      ServiceFactoryInternal services, BuildableProvider<? extends GFoundation> foundation) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.createTask0MainAction(services, foundation));
  }
}

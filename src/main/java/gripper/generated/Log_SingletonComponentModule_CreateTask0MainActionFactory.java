/*
 * Dagger factory for the BLogInitTask action provider. get() resolves the ServiceFactoryInternal
 * and the GFoundation buildable provider and passes both to
 * Log_SingletonComponentModule.createTask0MainAction. No BLogInitTask is created here; the
 * module's lambda creates it later when the returned provider is built.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.blog.BLogInitTask;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Log_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends BLogInitTask>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

  public Log_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider) {
    this.servicesProvider = servicesProvider;
    this.foundationProvider = foundationProvider;
  }

  /**
   * Each call yields a fresh buildable provider, because this class keeps no result.
   */
  @Override
  public BuildableProvider<? extends BLogInitTask> get() {
    return createTask0MainAction(servicesProvider.get(), foundationProvider.get());
  }

  public static Log_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider) {
    return new Log_SingletonComponentModule_CreateTask0MainActionFactory(servicesProvider, foundationProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException here.
   */
  public static BuildableProvider<? extends BLogInitTask> createTask0MainAction(
      ServiceFactoryInternal services, BuildableProvider<? extends GFoundation> foundation) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.createTask0MainAction(services, foundation));
  }
}

/*
 * Dagger factory for the CleanExpiredLogTask action provider; get() resolves the
 * ServiceFactoryInternal and passes it to Log_SingletonComponentModule.createTask1MainAction. The
 * task object itself is made later, when the returned provider is built.
 */
package gripper.generated;

import com.bilibili.gripper.container.blog.CleanExpiredLogTask;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Log_SingletonComponentModule_CreateTask1MainActionFactory implements Factory<BuildableProvider<? extends CleanExpiredLogTask>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  public Log_SingletonComponentModule_CreateTask1MainActionFactory(
      Provider<ServiceFactoryInternal> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  /**
   * This class keeps no result, so each call yields a new buildable provider.
   */
  @Override
  public BuildableProvider<? extends CleanExpiredLogTask> get() {
    return createTask1MainAction(servicesProvider.get());
  }

  public static Log_SingletonComponentModule_CreateTask1MainActionFactory create(
      Provider<ServiceFactoryInternal> servicesProvider) {
    return new Log_SingletonComponentModule_CreateTask1MainActionFactory(servicesProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException here.
   */
  public static BuildableProvider<? extends CleanExpiredLogTask> createTask1MainAction(
      ServiceFactoryInternal services) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.createTask1MainAction(services));
  }
}

/*
 * Dagger factory for the BuildableProvider<GLog> backed by the init task's output. get() resolves
 * the service factory now but passes the holder on still wrapped, so
 * Log_SingletonComponentModule.createTask0Output0 calls sp.get() itself.
 */
package gripper.generated;

import com.bilibili.gripper.api.log.GLog;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Log_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GLog>> {
  private final Provider<ServiceFactoryInternal> servicesProvider;

  private final Provider<SettableProvider<GLog>> spProvider;

  public Log_SingletonComponentModule_CreateTask0Output0Factory(
      Provider<ServiceFactoryInternal> servicesProvider, Provider<SettableProvider<GLog>> spProvider) {
    this.servicesProvider = servicesProvider;
    this.spProvider = spProvider;
  }

  @Override
  public BuildableProvider<? extends GLog> get() {
    // The holder stays a Provider here, matching createTask0Output0's parameter type.
    return createTask0Output0(servicesProvider.get(), spProvider);
  }

  public static Log_SingletonComponentModule_CreateTask0Output0Factory create(
      Provider<ServiceFactoryInternal> servicesProvider, Provider<SettableProvider<GLog>> spProvider) {
    return new Log_SingletonComponentModule_CreateTask0Output0Factory(servicesProvider, spProvider);
  }

  /**
   * Rejects a null result from the module method with a NullPointerException.
   */
  public static BuildableProvider<? extends GLog> createTask0Output0(ServiceFactoryInternal services,
      Provider<SettableProvider<GLog>> sp) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.createTask0Output0(services, sp));
  }
}

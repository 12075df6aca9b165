package gripper.generated;

import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GConnectivity>> {
  private final Provider<ServiceFactoryInternal> serviceFactoryProvider;

  private final Provider<SettableProvider<GConnectivity>> outputProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Output0Factory(Provider<ServiceFactoryInternal> serviceFactoryProvider, Provider<SettableProvider<GConnectivity>> outputProvider) {
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.outputProvider = outputProvider;
  }

  @Override
  public BuildableProvider<? extends GConnectivity> get() {
    return createTask0Output0(serviceFactoryProvider.get(), outputProvider);
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Output0Factory create(Provider<ServiceFactoryInternal> serviceFactoryProvider, Provider<SettableProvider<GConnectivity>> outputProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Output0Factory(serviceFactoryProvider, outputProvider);
  }

  public static BuildableProvider<? extends GConnectivity> createTask0Output0(ServiceFactoryInternal serviceFactory, Provider<SettableProvider<GConnectivity>> output) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createTask0Output0(serviceFactory, output));
  }
}

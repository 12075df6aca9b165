package gripper.generated;

import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.example.gripper.TrackSetupTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1MainActionFactory implements Factory<BuildableProvider<? extends TrackSetupTask>> {
  private final Provider<ServiceFactoryInternal> serviceFactoryProvider;

  private final Provider<BuildableProvider<? extends GNeurons>> neuronsServiceProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1MainActionFactory(Provider<ServiceFactoryInternal> serviceFactoryProvider, Provider<BuildableProvider<? extends GNeurons>> neuronsServiceProvider) {
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.neuronsServiceProvider = neuronsServiceProvider;
  }

  @Override
  public BuildableProvider<? extends TrackSetupTask> get() {
    return createTask1MainAction(serviceFactoryProvider.get(), neuronsServiceProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1MainActionFactory create(Provider<ServiceFactoryInternal> serviceFactoryProvider, Provider<BuildableProvider<? extends GNeurons>> neuronsServiceProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1MainActionFactory(serviceFactoryProvider, neuronsServiceProvider);
  }

  public static BuildableProvider<? extends TrackSetupTask> createTask1MainAction(ServiceFactoryInternal serviceFactory, BuildableProvider<? extends GNeurons> neuronsService) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createTask1MainAction(serviceFactory, neuronsService));
  }
}

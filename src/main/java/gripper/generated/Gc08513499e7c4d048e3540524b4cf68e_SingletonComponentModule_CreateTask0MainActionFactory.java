package gripper.generated;

import android.app.Application;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.example.gripper.ConnectMonitorInitTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends ConnectMonitorInitTask>> {
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  private final Provider<Application> applicationProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0MainActionFactory(Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider, Provider<Application> applicationProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BuildableProvider<? extends ConnectMonitorInitTask> get() {
    return createTask0MainAction(hiddenTypeFactoryProvider.get(), applicationProvider);
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0MainActionFactory create(Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider, Provider<Application> applicationProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0MainActionFactory(hiddenTypeFactoryProvider, applicationProvider);
  }

  public static BuildableProvider<? extends ConnectMonitorInitTask> createTask0MainAction(HiddenTypeFactoryInternal hiddenTypeFactory, Provider<Application> application) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createTask0MainAction(hiddenTypeFactory, application));
  }
}

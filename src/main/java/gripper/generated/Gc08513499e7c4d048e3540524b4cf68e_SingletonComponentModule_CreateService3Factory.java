package gripper.generated;

import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService3Factory implements Factory<BuildableProvider<? extends GDynamicConfig>> {
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService3Factory(Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
  }

  @Override
  public BuildableProvider<? extends GDynamicConfig> get() {
    return createService3(hiddenTypeFactoryProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService3Factory create(Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService3Factory(hiddenTypeFactoryProvider);
  }

  public static BuildableProvider<? extends GDynamicConfig> createService3(HiddenTypeFactoryInternal hiddenTypeFactory) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createService3(hiddenTypeFactory));
  }
}

package gripper.generated;

import com.bilibili.gripper.api.account.GAccount;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService2Factory implements Factory<BuildableProvider<? extends GAccount>> {
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService2Factory(Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
  }

  @Override
  public BuildableProvider<? extends GAccount> get() {
    return createService2(hiddenTypeFactoryProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService2Factory create(Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService2Factory(hiddenTypeFactoryProvider);
  }

  public static BuildableProvider<? extends GAccount> createService2(HiddenTypeFactoryInternal hiddenTypeFactory) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createService2(hiddenTypeFactory));
  }
}

package gripper.generated;

import com.bilibili.gripper.api.account.GAccount;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService2Factory implements Factory<GAccount> {
  private final Provider<BuildableProvider<? extends GAccount>> buildableProviderProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService2Factory(Provider<BuildableProvider<? extends GAccount>> buildableProviderProvider) {
    this.buildableProviderProvider = buildableProviderProvider;
  }

  @Override
  public GAccount get() {
    return getRawFromService2(buildableProviderProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService2Factory create(Provider<BuildableProvider<? extends GAccount>> buildableProviderProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService2Factory(buildableProviderProvider);
  }

  public static GAccount getRawFromService2(BuildableProvider<? extends GAccount> buildableProvider) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.getRawFromService2(buildableProvider));
  }
}

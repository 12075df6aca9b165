package gripper.generated;

import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService3Factory implements Factory<GDynamicConfig> {
  private final Provider<BuildableProvider<? extends GDynamicConfig>> buildableProviderProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService3Factory(Provider<BuildableProvider<? extends GDynamicConfig>> buildableProviderProvider) {
    this.buildableProviderProvider = buildableProviderProvider;
  }

  @Override
  public GDynamicConfig get() {
    return getRawFromService3(buildableProviderProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService3Factory create(Provider<BuildableProvider<? extends GDynamicConfig>> buildableProviderProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService3Factory(buildableProviderProvider);
  }

  public static GDynamicConfig getRawFromService3(BuildableProvider<? extends GDynamicConfig> buildableProvider) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.getRawFromService3(buildableProvider));
  }
}

package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService0Factory implements Factory<GBLCrash.UploadCallback> {
  private final Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> buildableProviderProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService0Factory(Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> buildableProviderProvider) {
    this.buildableProviderProvider = buildableProviderProvider;
  }

  @Override
  public GBLCrash.UploadCallback get() {
    return getRawFromService0(buildableProviderProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService0Factory create(Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> buildableProviderProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService0Factory(buildableProviderProvider);
  }

  public static GBLCrash.UploadCallback getRawFromService0(BuildableProvider<? extends GBLCrash.UploadCallback> buildableProvider) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.getRawFromService0(buildableProvider));
  }
}

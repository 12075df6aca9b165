package gripper.generated;

import com.bilibili.gripper.api.crashreport.GCrashReport;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService1Factory implements Factory<GCrashReport.Config> {
  private final Provider<BuildableProvider<? extends GCrashReport.Config>> buildableProviderProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService1Factory(Provider<BuildableProvider<? extends GCrashReport.Config>> buildableProviderProvider) {
    this.buildableProviderProvider = buildableProviderProvider;
  }

  @Override
  public GCrashReport.Config get() {
    return getRawFromService1(buildableProviderProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService1Factory create(Provider<BuildableProvider<? extends GCrashReport.Config>> buildableProviderProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromService1Factory(buildableProviderProvider);
  }

  public static GCrashReport.Config getRawFromService1(BuildableProvider<? extends GCrashReport.Config> buildableProvider) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.getRawFromService1(buildableProvider));
  }
}

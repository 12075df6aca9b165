/*
 * Supplies a GBuvid. Each request takes a BuildableProvider from the injected Provider and hands
 * it to BuvidLocal_SingletonComponentModule.getRawFromService0.
 */
package gripper.generated;

import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuvidLocal_SingletonComponentModule_GetRawFromService0Factory implements Factory<GBuvid> {
  private final Provider<BuildableProvider<? extends GBuvid>> providerProvider;

  public BuvidLocal_SingletonComponentModule_GetRawFromService0Factory(
      Provider<BuildableProvider<? extends GBuvid>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  /**
   * Each call fetches the BuildableProvider again and reruns the module method, because this
   * factory keeps no cached result.
   */
  @Override
  public GBuvid get() {
    return getRawFromService0(providerProvider.get());
  }

  public static BuvidLocal_SingletonComponentModule_GetRawFromService0Factory create(
      Provider<BuildableProvider<? extends GBuvid>> providerProvider) {
    return new BuvidLocal_SingletonComponentModule_GetRawFromService0Factory(providerProvider);
  }

  /**
   * Callers can use this static form without a factory instance. If the module method returns
   * null, checkNotNullFromProvides throws a NullPointerException instead of passing the null on.
   */
  public static GBuvid getRawFromService0(BuildableProvider<? extends GBuvid> provider) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.getRawFromService0(provider));
  }
}

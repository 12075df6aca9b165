/*
 * Supplies a GDepBuvid. Each request reads the BuildableProvider from the injected Provider and
 * passes it to BuvidLocal_SingletonComponentModule.getRawFromTask0Output0.
 */
package gripper.generated;

import com.bilibili.gripper.api.buvid.GDepBuvid;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuvidLocal_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GDepBuvid> {
  private final Provider<BuildableProvider<? extends GDepBuvid>> providerProvider;

  public BuvidLocal_SingletonComponentModule_GetRawFromTask0Output0Factory(
      Provider<BuildableProvider<? extends GDepBuvid>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  /**
   * Nothing is memoized here: each call runs the provider and the module method again, so any
   * scoping comes from whoever wraps this factory.
   */
  @Override
  public GDepBuvid get() {
    return getRawFromTask0Output0(providerProvider.get());
  }

  public static BuvidLocal_SingletonComponentModule_GetRawFromTask0Output0Factory create(
      Provider<BuildableProvider<? extends GDepBuvid>> providerProvider) {
    return new BuvidLocal_SingletonComponentModule_GetRawFromTask0Output0Factory(providerProvider);
  }

  /**
   * The static path is shared by get() and by direct callers. A null result from the module method
   * becomes a NullPointerException at this point rather than later.
   */
  public static GDepBuvid getRawFromTask0Output0(BuildableProvider<? extends GDepBuvid> provider) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.getRawFromTask0Output0(provider));
  }
}

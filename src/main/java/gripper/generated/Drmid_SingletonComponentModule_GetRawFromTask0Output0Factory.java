/*
 * Dagger factory that turns the drmid task's BuildableProvider into a plain GDrmId. Each get()
 * resolves that BuildableProvider and passes it to
 * Drmid_SingletonComponentModule.getRawFromTask0Output0, so the unwrapping is redone on every
 * request.
 */
package gripper.generated;

import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Drmid_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GDrmId> {
  /**
   * Supplies the wrapping BuildableProvider, not the GDrmId itself.
   */
  private final Provider<BuildableProvider<? extends GDrmId>> providerProvider;

  public Drmid_SingletonComponentModule_GetRawFromTask0Output0Factory(
      Provider<BuildableProvider<? extends GDrmId>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GDrmId get() {
    return getRawFromTask0Output0(providerProvider.get());
  }

  public static Drmid_SingletonComponentModule_GetRawFromTask0Output0Factory create(
      Provider<BuildableProvider<? extends GDrmId>> providerProvider) {
    return new Drmid_SingletonComponentModule_GetRawFromTask0Output0Factory(providerProvider);
  }

  public static GDrmId getRawFromTask0Output0(BuildableProvider<? extends GDrmId> provider) {
    // If the module yields null, this throws rather than handing null to the injection site.
    return Preconditions.checkNotNullFromProvides(Drmid_SingletonComponentModule.getRawFromTask0Output0(provider));
  }
}

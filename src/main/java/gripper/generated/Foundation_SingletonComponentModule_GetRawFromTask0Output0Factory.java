/*
 * Exposes the module method getRawFromTask0Output0 as a Dagger Factory for GFoundation. Each get
 * obtains the BuildableProvider and lets the module method call get on it to return the
 * foundation.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Foundation_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GFoundation> {
  private final Provider<BuildableProvider<? extends GFoundation>> buildableProviderProvider;

  public Foundation_SingletonComponentModule_GetRawFromTask0Output0Factory(
      Provider<BuildableProvider<? extends GFoundation>> buildableProviderProvider) {
    this.buildableProviderProvider = buildableProviderProvider;
  }

  @Override
  public GFoundation get() {
    // Fetches the BuildableProvider again on every call; the value is not cached here, so each
    // call reaches the module method anew.
    return getRawFromTask0Output0(buildableProviderProvider.get());
  }

  public static Foundation_SingletonComponentModule_GetRawFromTask0Output0Factory create(
      Provider<BuildableProvider<? extends GFoundation>> buildableProviderProvider) {
    return new Foundation_SingletonComponentModule_GetRawFromTask0Output0Factory(buildableProviderProvider);
  }

  public static GFoundation getRawFromTask0Output0(
      BuildableProvider<? extends GFoundation> buildableProvider) {
    // If the BuildableProvider yields null, this throws instead of handing a null GFoundation to
    // the caller.
    return Preconditions.checkNotNullFromProvides(Foundation_SingletonComponentModule.getRawFromTask0Output0(buildableProvider));
  }
}

/*
 * Unwraps the built GBLCrash from its BuildableProvider. get resolves the wrapper from its
 * provider and passes it to
 * G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.getRawFromTask0Output0, whose
 * non-null result it returns. No instance is kept, so each get repeats both steps.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GBLCrash> {
  private final Provider<BuildableProvider<? extends GBLCrash>> buildableProvider;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_GetRawFromTask0Output0Factory(
      Provider<BuildableProvider<? extends GBLCrash>> buildableProvider) {
    this.buildableProvider = buildableProvider;
  }

  @Override
  public GBLCrash get() {
    // A null from the module method becomes a NullPointerException in checkNotNullFromProvides,
    // never a null GBLCrash handed to the caller.
    return getRawFromTask0Output0(buildableProvider.get());
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_GetRawFromTask0Output0Factory create(
      Provider<BuildableProvider<? extends GBLCrash>> buildableProvider) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_GetRawFromTask0Output0Factory(buildableProvider);
  }

  public static GBLCrash getRawFromTask0Output0(
      BuildableProvider<? extends GBLCrash> buildableProvider) {
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.getRawFromTask0Output0(buildableProvider));
  }
}

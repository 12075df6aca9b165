/*
 * Supplies a BuildableProvider of BLCrashUploadTask to the dependency graph. It pulls a
 * ServiceFactoryInternal and the upload-callback BuildableProvider from their providers and hands
 * both to the static createTask1MainAction of
 * G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule. Both the instance path (create, then
 * get) and the direct static call end in that one method, so both get its null check.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.gripper.container.crashreport.BLCrashUploadTask;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1MainActionFactory implements Factory<BuildableProvider<? extends BLCrashUploadTask>> {
  private final Provider<ServiceFactoryInternal> serviceFactoryProvider;

  /**
   * The callback arrives as a BuildableProvider, not as a built callback; this class never calls
   * get on the BuildableProvider itself, so building the callback is left to the module method.
   */
  private final Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> uploadCallbackProvider;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1MainActionFactory(
      Provider<ServiceFactoryInternal> serviceFactoryProvider,
      Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> uploadCallbackProvider) {
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.uploadCallbackProvider = uploadCallbackProvider;
  }

  @Override
  public BuildableProvider<? extends BLCrashUploadTask> get() {
    // Each call resolves both providers afresh; any caching comes from how those providers were
    // bound, not from this class.
    return createTask1MainAction(serviceFactoryProvider.get(), uploadCallbackProvider.get());
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1MainActionFactory create(
      Provider<ServiceFactoryInternal> serviceFactoryProvider,
      Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> uploadCallbackProvider) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1MainActionFactory(serviceFactoryProvider, uploadCallbackProvider);
  }

  public static BuildableProvider<? extends BLCrashUploadTask> createTask1MainAction(
      ServiceFactoryInternal serviceFactory,
      BuildableProvider<? extends GBLCrash.UploadCallback> uploadCallback) {
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask1MainAction(serviceFactory, uploadCallback));
  }
}

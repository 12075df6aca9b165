/*
 * Supplies the BuildableProvider of BLCrashNativeAnrInitTask by resolving four providers and
 * passing them to
 * G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask2MainAction. The foundation
 * and log services are passed as plain BuildableProviders. The dynamic config arrives wrapped in a
 * Guava Optional, so it may be absent. The module method's result goes through
 * checkNotNullFromProvides before it is returned, so a null becomes a NullPointerException.
 */
package gripper.generated;

import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.container.crashreport.BLCrashNativeAnrInitTask;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2MainActionFactory implements Factory<BuildableProvider<? extends BLCrashNativeAnrInitTask>> {
  private final Provider<ServiceFactoryInternal> serviceFactoryProvider;

  private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

  private final Provider<BuildableProvider<? extends GLog>> logProvider;

  /**
   * get passes this Optional through without unwrapping it, so presence is checked, if at all,
   * inside the module method.
   */
  private final Provider<Optional<BuildableProvider<? extends GDynamicConfig>>> dynamicConfigProvider;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2MainActionFactory(
      Provider<ServiceFactoryInternal> serviceFactoryProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
      Provider<BuildableProvider<? extends GLog>> logProvider,
      Provider<Optional<BuildableProvider<? extends GDynamicConfig>>> dynamicConfigProvider) {
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.foundationProvider = foundationProvider;
    this.logProvider = logProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
  }

  @Override
  public BuildableProvider<? extends BLCrashNativeAnrInitTask> get() {
    // Every call of get resolves all four providers, the Optional included, before the module
    // method runs. The services inside the BuildableProviders are not built here.
    return createTask2MainAction(serviceFactoryProvider.get(), foundationProvider.get(), logProvider.get(), dynamicConfigProvider.get());
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2MainActionFactory create(
      Provider<ServiceFactoryInternal> serviceFactoryProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
      Provider<BuildableProvider<? extends GLog>> logProvider,
      Provider<Optional<BuildableProvider<? extends GDynamicConfig>>> dynamicConfigProvider) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2MainActionFactory(serviceFactoryProvider, foundationProvider, logProvider, dynamicConfigProvider);
  }

  public static BuildableProvider<? extends BLCrashNativeAnrInitTask> createTask2MainAction(
      ServiceFactoryInternal serviceFactory,
      BuildableProvider<? extends GFoundation> foundation, BuildableProvider<? extends GLog> log,
      Optional<BuildableProvider<? extends GDynamicConfig>> dynamicConfig) {
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask2MainAction(serviceFactory, foundation, log, dynamicConfig));
  }
}

/*
 * Supplies the @Singleton BuildableProvider of GBLCrash.UploadCallback from
 * Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createService0. It resolves the
 * HiddenTypeFactoryInternal when get runs and rejects a null result with a NullPointerException.
 * The factory itself does not cache, so keeping a single wrapper depends on the scoping applied
 * around it.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService0Factory implements Factory<BuildableProvider<? extends GBLCrash.UploadCallback>> {
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService0Factory(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
  }

  @Override
  public BuildableProvider<? extends GBLCrash.UploadCallback> get() {
    // Calling get twice on this factory goes through createService0 twice; it is the scoping
    // around the factory that makes later callers reuse one wrapper.
    return createService0(hiddenTypeFactoryProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService0Factory create(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService0Factory(hiddenTypeFactoryProvider);
  }

  public static BuildableProvider<? extends GBLCrash.UploadCallback> createService0(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createService0(hiddenTypeFactory));
  }
}

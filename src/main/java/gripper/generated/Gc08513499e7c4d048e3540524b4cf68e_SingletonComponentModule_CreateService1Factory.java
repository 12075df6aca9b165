/*
 * Supplies the @Singleton BuildableProvider of GCrashReport.Config from
 * Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createService1. It resolves the
 * HiddenTypeFactoryInternal on each get and turns a null result into a NullPointerException via
 * checkNotNullFromProvides. No instance is held here, so sharing one wrapper depends on the scope
 * applied around this factory.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GCrashReport;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService1Factory implements Factory<BuildableProvider<? extends GCrashReport.Config>> {
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService1Factory(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
  }

  @Override
  public BuildableProvider<? extends GCrashReport.Config> get() {
    // Each call goes through createService1 again; nothing in this class remembers an earlier
    // result.
    return createService1(hiddenTypeFactoryProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService1Factory create(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService1Factory(hiddenTypeFactoryProvider);
  }

  public static BuildableProvider<? extends GCrashReport.Config> createService1(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createService1(hiddenTypeFactory));
  }
}

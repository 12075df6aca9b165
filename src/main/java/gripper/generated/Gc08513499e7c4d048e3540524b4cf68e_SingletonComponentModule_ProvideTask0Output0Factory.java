/*
 * Supplies a SettableProvider<GConnectivity> to Dagger by passing the resolved
 * HiddenTypeFactoryInternal to the module's provideTask0Output0. Dagger uses get(), while the
 * static method serves callers that already hold the factory; both apply the same non-null check.
 */
package gripper.generated;

import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GConnectivity>> {
  /**
   * Resolved on each get() call, and never at construction or in create().
   */
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_ProvideTask0Output0Factory(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
  }

  @Override
  public SettableProvider<GConnectivity> get() {
    // Each call resolves the hidden type factory and then runs the module method, so scoping is
    // decided by the component rather than by this factory.
    return provideTask0Output0(hiddenTypeFactoryProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_ProvideTask0Output0Factory create(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_ProvideTask0Output0Factory(hiddenTypeFactoryProvider);
  }

  public static SettableProvider<GConnectivity> provideTask0Output0(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    // A null result from the module method raises NullPointerException here instead of being
    // handed on as a null SettableProvider.
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.provideTask0Output0(hiddenTypeFactory));
  }
}

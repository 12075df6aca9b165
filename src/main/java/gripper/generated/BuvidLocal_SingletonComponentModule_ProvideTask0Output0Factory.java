/*
 * Builds the SettableProvider<GDepBuvid> by getting a HiddenTypeFactoryInternal from the injected
 * Provider and passing it to BuvidLocal_SingletonComponentModule.provideTask0Output0.
 */
package gripper.generated;

import com.bilibili.gripper.api.buvid.GDepBuvid;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuvidLocal_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GDepBuvid>> {
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  public BuvidLocal_SingletonComponentModule_ProvideTask0Output0Factory(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  /**
   * Every call returns whatever the module method builds for that call. This factory holds only
   * the upstream Provider, so it does not store or reuse the SettableProvider.
   */
  @Override
  public SettableProvider<GDepBuvid> get() {
    return provideTask0Output0(factoryProvider.get());
  }

  public static BuvidLocal_SingletonComponentModule_ProvideTask0Output0Factory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    return new BuvidLocal_SingletonComponentModule_ProvideTask0Output0Factory(factoryProvider);
  }

  /**
   * checkNotNullFromProvides makes a null SettableProvider fail here with a NullPointerException,
   * before any caller can try to set a value on it.
   */
  public static SettableProvider<GDepBuvid> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.provideTask0Output0(factory));
  }
}

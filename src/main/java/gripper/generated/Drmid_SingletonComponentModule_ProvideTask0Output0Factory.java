/*
 * Dagger factory for the SettableProvider that carries the drmid task's GDrmId output. It resolves
 * a HiddenTypeFactoryInternal and passes it to Drmid_SingletonComponentModule.provideTask0Output0;
 * any sharing of one SettableProvider between writer and readers depends on how the component
 * scopes that binding.
 */
package gripper.generated;

import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Drmid_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GDrmId>> {
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  public Drmid_SingletonComponentModule_ProvideTask0Output0Factory(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SettableProvider<GDrmId> get() {
    // A new module call happens on each get(); this class adds no caching.
    return provideTask0Output0(factoryProvider.get());
  }

  public static Drmid_SingletonComponentModule_ProvideTask0Output0Factory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    return new Drmid_SingletonComponentModule_ProvideTask0Output0Factory(factoryProvider);
  }

  public static SettableProvider<GDrmId> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    // A null return from the module is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(Drmid_SingletonComponentModule.provideTask0Output0(factory));
  }
}

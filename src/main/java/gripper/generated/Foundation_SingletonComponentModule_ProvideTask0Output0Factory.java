/*
 * Exposes the module method provideTask0Output0 as a Dagger Factory for the settable GFoundation
 * provider, resolving the HiddenTypeFactoryInternal on each get and rejecting a null result.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Foundation_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GFoundation>> {
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  public Foundation_SingletonComponentModule_ProvideTask0Output0Factory(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SettableProvider<GFoundation> get() {
    // Each call reaches the module method again; sharing one slot depends on the component
    // applying the module's Singleton scope.
    return provideTask0Output0(factoryProvider.get());
  }

  public static Foundation_SingletonComponentModule_ProvideTask0Output0Factory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    return new Foundation_SingletonComponentModule_ProvideTask0Output0Factory(factoryProvider);
  }

  public static SettableProvider<GFoundation> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    return Preconditions.checkNotNullFromProvides(Foundation_SingletonComponentModule.provideTask0Output0(factory));
  }
}

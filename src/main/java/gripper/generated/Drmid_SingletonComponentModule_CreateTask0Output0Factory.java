/*
 * Dagger factory for the BuildableProvider of GDrmId produced by the drmid task. get() resolves a
 * ProcessMatcher, a HiddenTypeFactoryInternal and a ServiceFactoryInternal, but hands the
 * SettableProvider's Provider through unresolved. When or whether the SettableProvider is actually
 * obtained is therefore left to Drmid_SingletonComponentModule.createTask0Output0.
 */
package gripper.generated;

import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Drmid_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GDrmId>> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  private final Provider<ServiceFactoryInternal> servicesProvider;

  /**
   * Kept as a Provider and passed on as one, unlike the other three fields, which get() resolves
   * before calling the module.
   */
  private final Provider<SettableProvider<GDrmId>> settableProvider;

  public Drmid_SingletonComponentModule_CreateTask0Output0Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<HiddenTypeFactoryInternal> factoryProvider,
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GDrmId>> settableProvider) {
    this.matcherProvider = matcherProvider;
    this.factoryProvider = factoryProvider;
    this.servicesProvider = servicesProvider;
    this.settableProvider = settableProvider;
  }

  @Override
  public BuildableProvider<? extends GDrmId> get() {
    // Matcher, factory and services are resolved in that order; settableProvider is forwarded
    // as-is.
    return createTask0Output0(matcherProvider.get(), factoryProvider.get(), servicesProvider.get(), settableProvider);
  }

  public static Drmid_SingletonComponentModule_CreateTask0Output0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<HiddenTypeFactoryInternal> factoryProvider,
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GDrmId>> settableProvider) {
    return new Drmid_SingletonComponentModule_CreateTask0Output0Factory(matcherProvider, factoryProvider, servicesProvider, settableProvider);
  }

  public static BuildableProvider<? extends GDrmId> createTask0Output0(ProcessMatcher matcher,
      HiddenTypeFactoryInternal factory, ServiceFactoryInternal services,
      Provider<SettableProvider<GDrmId>> settableProvider) {
    // Static entry for callers that already hold resolved inputs; a null result from the module
    // throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(Drmid_SingletonComponentModule.createTask0Output0(matcher, factory, services, settableProvider));
  }
}

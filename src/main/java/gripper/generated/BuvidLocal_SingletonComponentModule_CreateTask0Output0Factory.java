/*
 * Wraps the module's GDepBuvid service method as a Dagger Factory. get() resolves the process
 * matcher, the hidden-type factory and the service factory directly. It passes the settable slot
 * on as a provider, so the slot is read only in the "main" process. In any other process the
 * module returns the null buildable provider without touching the slot. A null result from the
 * module throws NullPointerException.
 */
package gripper.generated;

import com.bilibili.gripper.api.buvid.GDepBuvid;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuvidLocal_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GDepBuvid>> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<HiddenTypeFactoryInternal> hiddenTypesProvider;

  private final Provider<ServiceFactoryInternal> servicesProvider;

  /**
   * Kept as a provider because the module calls get() on it only after the "main" process check
   * passes.
   */
  private final Provider<SettableProvider<GDepBuvid>> output0Provider;

  public BuvidLocal_SingletonComponentModule_CreateTask0Output0Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<HiddenTypeFactoryInternal> hiddenTypesProvider,
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GDepBuvid>> output0Provider) {
    this.matcherProvider = matcherProvider;
    this.hiddenTypesProvider = hiddenTypesProvider;
    this.servicesProvider = servicesProvider;
    this.output0Provider = output0Provider;
  }

  @Override
  public BuildableProvider<? extends GDepBuvid> get() {
    // Example: in process "main" the slot is read and wrapped as the service, and elsewhere
    // output0 is never read.
    return createTask0Output0(matcherProvider.get(), hiddenTypesProvider.get(), servicesProvider.get(), output0Provider);
  }

  public static BuvidLocal_SingletonComponentModule_CreateTask0Output0Factory create(
      Provider<ProcessMatcher> matcherProvider,
      Provider<HiddenTypeFactoryInternal> hiddenTypesProvider,
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<SettableProvider<GDepBuvid>> output0Provider) {
    return new BuvidLocal_SingletonComponentModule_CreateTask0Output0Factory(matcherProvider, hiddenTypesProvider, servicesProvider, output0Provider);
  }

  public static BuildableProvider<? extends GDepBuvid> createTask0Output0(ProcessMatcher matcher,
      HiddenTypeFactoryInternal hiddenTypes, ServiceFactoryInternal services,
      Provider<SettableProvider<GDepBuvid>> output0) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.createTask0Output0(matcher, hiddenTypes, services, output0));
  }
}

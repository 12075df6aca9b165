/*
 * Adds a BuildableProvider of ExecutionPlan.Listener.Factory to a set that other code can collect.
 * In the "main" process it lazily builds a MetricsReportFactory from the tracker, the optional
 * remote-config provider and the background executor provider. In any other process it contributes
 * the hidden type factory's null buildable provider instead.
 */
package gripper.generated;

import com.bilibili.lib.gripper.api.ExecutionPlan;
import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;
import com.bilibili.lib.gripper.core.report.TrackerWrapper;
import com.bilibili.lib.gripper.extras.report.MetricsReportFactory;
import com.google.common.base.Optional;

import dagger.BindsOptionalOf;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@dagger.Module
abstract class GripperExtras_SingletonComponentModule {
  @Provides
  @IntoSet
  @Singleton
  static BuildableProvider<? extends ExecutionPlan.Listener.Factory> createService0(
      ProcessMatcher matcher, HiddenTypeFactoryInternal hiddenTypeFactory,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Optional<Provider<BuildableProvider<? extends Gripper.RemoteConfig>>> remoteConfigBuildableProviderProvider,
      @Named("background") Provider<ParallelExecutor> parallelExecutorProvider) {
    // Other processes still add an element to the set, a null buildable provider, so the set's
    // size does not reveal which process is running.
    if (!matcher.matches("main")) {
      return hiddenTypeFactory.nullBuildableProvider();
    }
    // The tracker is resolved only when the supplier runs, and orNull passes null when no remote
    // config is bound. The executor is handed over as a Provider rather than resolved.
    return hiddenTypeFactory.createNoBuildableService(false, () -> new MetricsReportFactory(trackerWrapperProvider.get(), remoteConfigBuildableProviderProvider.orNull(), parallelExecutorProvider));
  }

  /**
   * Makes the Optional parameter of createService0 present only when a RemoteConfig
   * BuildableProvider is bound somewhere.
   */
  @BindsOptionalOf
  abstract BuildableProvider<? extends Gripper.RemoteConfig> bindsService0OptionalParam1();
}

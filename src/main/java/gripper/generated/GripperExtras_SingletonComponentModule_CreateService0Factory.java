/*
 * Lets Dagger obtain the set element from GripperExtras_SingletonComponentModule.createService0.
 * get() resolves the process matcher, the hidden type factory and the remote-config Optional. It
 * passes the tracker and executor Providers unresolved, so those are fetched only if the module
 * builds a MetricsReportFactory in the matching process. The static method adds a non-null check
 * over the module call.
 */
package gripper.generated;

import com.bilibili.lib.gripper.api.ExecutionPlan;
import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;
import com.bilibili.lib.gripper.core.report.TrackerWrapper;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only Providers, so construction triggers no resolution.
 */
public final class GripperExtras_SingletonComponentModule_CreateService0Factory implements Factory<BuildableProvider<? extends ExecutionPlan.Listener.Factory>> {
  /**
   * Resolved on each get() because the module checks it before anything else.
   */
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  /**
   * Never resolved in this class. The module reads it only inside the supplier lambda.
   */
  private final Provider<TrackerWrapper> trackerWrapperProvider;

  /**
   * Resolved here into an Optional whose content is itself still a Provider, so the RemoteConfig
   * is not built at this point.
   */
  private final Provider<Optional<Provider<BuildableProvider<? extends Gripper.RemoteConfig>>>> remoteConfigBuildableProviderProvider;

  private final Provider<ParallelExecutor> parallelExecutorProvider;

  /**
   * Stores the five Providers without touching them.
   */
  public GripperExtras_SingletonComponentModule_CreateService0Factory(
      Provider<ProcessMatcher> matcherProvider,
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<Optional<Provider<BuildableProvider<? extends Gripper.RemoteConfig>>>> remoteConfigBuildableProviderProvider,
      Provider<ParallelExecutor> parallelExecutorProvider) {
    this.matcherProvider = matcherProvider;
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.remoteConfigBuildableProviderProvider = remoteConfigBuildableProviderProvider;
    this.parallelExecutorProvider = parallelExecutorProvider;
  }

  @Override
  public BuildableProvider<? extends ExecutionPlan.Listener.Factory> get() {
    // Resolves three of the five Providers and forwards the tracker and executor Providers as they
    // are.
    return createService0(matcherProvider.get(), hiddenTypeFactoryProvider.get(), trackerWrapperProvider, remoteConfigBuildableProviderProvider.get(), parallelExecutorProvider);
  }

  /**
   * Static counterpart of the constructor with identical parameters.
   */
  public static GripperExtras_SingletonComponentModule_CreateService0Factory create(
      Provider<ProcessMatcher> matcherProvider,
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<Optional<Provider<BuildableProvider<? extends Gripper.RemoteConfig>>>> remoteConfigBuildableProviderProvider,
      Provider<ParallelExecutor> parallelExecutorProvider) {
    return new GripperExtras_SingletonComponentModule_CreateService0Factory(matcherProvider, hiddenTypeFactoryProvider, trackerWrapperProvider, remoteConfigBuildableProviderProvider, parallelExecutorProvider);
  }

  /**
   * Takes the matcher, factory and Optional already resolved, mirroring the module signature.
   */
  public static BuildableProvider<? extends ExecutionPlan.Listener.Factory> createService0(
      ProcessMatcher matcher, HiddenTypeFactoryInternal hiddenTypeFactory,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Optional<Provider<BuildableProvider<? extends Gripper.RemoteConfig>>> remoteConfigBuildableProviderProvider,
      Provider<ParallelExecutor> parallelExecutorProvider) {
    // Throws NullPointerException if the module returns null, which covers the null buildable
    // provider object as well as a real one.
    return Preconditions.checkNotNullFromProvides(GripperExtras_SingletonComponentModule.createService0(matcher, hiddenTypeFactory, trackerWrapperProvider, remoteConfigBuildableProviderProvider, parallelExecutorProvider));
  }
}

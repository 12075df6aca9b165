/*
 * Lets Dagger obtain the BuildableProvider that later builds InitCrashReportTask. Unlike
 * CreateTask0Factory, get() resolves all eight Providers at once, so every dependency
 * BuildableProvider and Optional exists when this factory is called, while the task object itself
 * is still built later by the module's supplier. The static method forwards the resolved values to
 * the module and adds a non-null check.
 */
package gripper.generated;

import com.bilibili.gripper.api.base.GPreAssChannelProvider;
import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.gripper.api.crashreport.GCrashReport;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.gripper.container.crashreport.InitCrashReportTask;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps one Provider per parameter of the module's createTask0MainAction, in the same order.
 */
public final class Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends InitCrashReportTask>> {
  /**
   * Yields the ServiceFactoryInternal that wraps the constructor supplier and dependency visitor.
   */
  private final Provider<ServiceFactoryInternal> serviceFactoryProvider;

  /**
   * The first of four required dependencies, each of which must be bound somewhere in the
   * component.
   */
  private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

  private final Provider<BuildableProvider<? extends GBuvid>> buvidProvider;

  private final Provider<BuildableProvider<? extends GNeurons>> neuronsProvider;

  /**
   * Crash-report configuration, read only through safeGet when the supplier runs.
   */
  private final Provider<BuildableProvider<? extends GCrashReport.Config>> configProvider;

  /**
   * Yields an Optional that is absent unless some module binds a GLog BuildableProvider.
   */
  private final Provider<Optional<BuildableProvider<? extends GLog>>> logProvider;

  /**
   * Optional like the log provider, for the crash callback.
   */
  private final Provider<Optional<BuildableProvider<? extends GCrashReport.CrashCallback>>> crashCallbackProvider;

  /**
   * Optional like the other two, for the GPreAssChannelProvider.
   */
  private final Provider<Optional<BuildableProvider<? extends GPreAssChannelProvider>>> providerProvider;

  /**
   * Only stores the Providers, so it performs no resolution.
   */
  public Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> serviceFactoryProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
      Provider<BuildableProvider<? extends GBuvid>> buvidProvider,
      Provider<BuildableProvider<? extends GNeurons>> neuronsProvider,
      Provider<BuildableProvider<? extends GCrashReport.Config>> configProvider,
      Provider<Optional<BuildableProvider<? extends GLog>>> logProvider,
      Provider<Optional<BuildableProvider<? extends GCrashReport.CrashCallback>>> crashCallbackProvider,
      Provider<Optional<BuildableProvider<? extends GPreAssChannelProvider>>> providerProvider) {
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.foundationProvider = foundationProvider;
    this.buvidProvider = buvidProvider;
    this.neuronsProvider = neuronsProvider;
    this.configProvider = configProvider;
    this.logProvider = logProvider;
    this.crashCallbackProvider = crashCallbackProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public BuildableProvider<? extends InitCrashReportTask> get() {
    // Every Provider is resolved here, but this only obtains BuildableProviders and Optionals. The
    // safeGet calls that build the services run later inside the supplier.
    return createTask0MainAction(serviceFactoryProvider.get(), foundationProvider.get(), buvidProvider.get(), neuronsProvider.get(), configProvider.get(), logProvider.get(), crashCallbackProvider.get(), providerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight Providers.
   */
  public static Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> serviceFactoryProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
      Provider<BuildableProvider<? extends GBuvid>> buvidProvider,
      Provider<BuildableProvider<? extends GNeurons>> neuronsProvider,
      Provider<BuildableProvider<? extends GCrashReport.Config>> configProvider,
      Provider<Optional<BuildableProvider<? extends GLog>>> logProvider,
      Provider<Optional<BuildableProvider<? extends GCrashReport.CrashCallback>>> crashCallbackProvider,
      Provider<Optional<BuildableProvider<? extends GPreAssChannelProvider>>> providerProvider) {
    return new Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0MainActionFactory(serviceFactoryProvider, foundationProvider, buvidProvider, neuronsProvider, configProvider, logProvider, crashCallbackProvider, providerProvider);
  }

  /**
   * Accepts already resolved values, so a caller that holds them can skip the Providers.
   */
  public static BuildableProvider<? extends InitCrashReportTask> createTask0MainAction(
      ServiceFactoryInternal serviceFactory,
      BuildableProvider<? extends GFoundation> foundationProvider,
      BuildableProvider<? extends GBuvid> buvidProvider,
      BuildableProvider<? extends GNeurons> neuronsProvider,
      BuildableProvider<? extends GCrashReport.Config> configProvider,
      Optional<BuildableProvider<? extends GLog>> logProvider,
      Optional<BuildableProvider<? extends GCrashReport.CrashCallback>> crashCallbackProvider,
      Optional<BuildableProvider<? extends GPreAssChannelProvider>> providerProvider) {
    // Throws NullPointerException if the module method returns null, so callers always get a
    // BuildableProvider.
    return Preconditions.checkNotNullFromProvides(Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule.createTask0MainAction(serviceFactory, foundationProvider, buvidProvider, neuronsProvider, configProvider, logProvider, crashCallbackProvider, providerProvider));
  }
}

/*
 * Registers the crash-report init task under the map key "infra.initCrash" and binds its trigger
 * array under the same key. It also declares two configure sets that may be empty and three
 * optional dependencies. createTask0 returns a stub handle outside the primary processes.
 * Otherwise it builds a handle whose task obtains the InitCrashReportTask from
 * createTask0MainAction's BuildableProvider, configures it and runs it. That provider builds the
 * task from four required and three optional services and reports those dependencies to a visitor
 * without building them.
 */
package gripper.generated;

import com.bilibili.gripper.api.base.GPreAssChannelProvider;
import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.gripper.api.crashreport.GCrashReport;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.gripper.container.crashreport.InitCrashReportTask;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.GenerateHelper;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.google.common.base.Optional;

import dagger.Binds;
import dagger.BindsOptionalOf;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import dagger.multibindings.StringKey;

import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@dagger.Module
abstract class Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule {
  /**
   * Enters the bound String[] into a String-keyed map under "infra.initCrash", the same key
   * createTask0 uses, so lookups by that key pair the triggers with the task.
   */
  @Binds
  @IntoMap
  @StringKey("infra.initCrash")
  abstract String[] triggersMappingForTask0(String[] triggers);

  @Multibinds
  abstract Set<Function1<InitCrashReportTask, Unit>> multibindsTask0ActionConfigures();

  /**
   * Declared the same way, so the task-level configure set is empty when no module adds to it.
   */
  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

  @Provides
  @IntoMap
  @StringKey("infra.initCrash")
  @Singleton
  static TaskHandle createTask0(ProcessMatcher matcher, String[] primaryProcesses,
      TaskFactory taskFactory,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitCrashReportTask>> mainActionProvider,
      Provider<Set<Function1<InitCrashReportTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider) {
    // In a non-matching process the stub is returned before any Provider parameter is resolved, so
    // nothing else is built there.
    if (!matcher.matches(primaryProcesses)) {
      return taskFactory.stubHandle();
    }
    // Triggers are resolved when the handle is created, and the lambda receives the MutableTask to
    // configure.
    return taskFactory.createHandle("infra.initCrash", triggersProvider.get(), task -> {
      BuildableProvider<? extends InitCrashReportTask> mainActionProvider1 = mainActionProvider.get();
      // The same BuildableProvider instance is used for both the dependency declaration and the
      // safeGet below, so the task depends on exactly the provider it later runs.
      task.dependsOn(mainActionProvider1);
      task.setAsync(true);
      task.setPriority(0);
      task.setExecutor("background");
      // 15000 ms, that is 15 seconds.
      task.timeoutMillis(15000L);
      // safeGet runs only when the task executes, so the InitCrashReportTask is built then.
      // Contributed action configures are applied before execute, so they see the action before it
      // runs.
      task.doFirst(taskContext -> {
        InitCrashReportTask action = mainActionProvider1.safeGet();
        GenerateHelper.configureTaskAction(action, actionConfiguresProvider);
        action.execute(taskContext);
        return null;
      });
      // Runs after the built-in settings above, so any setting a contributed configure makes is
      // applied later than them.
      GenerateHelper.configureMutableTask(task, configuresProvider);
      return null;
    });
  }

  /**
   * The Optional parameters of createTask0MainAction are absent unless some module binds this
   * type, so the crash task is built without it in that case.
   */
  @BindsOptionalOf
  abstract BuildableProvider<? extends GLog> bindsTask0MainActionOptionalParam4();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GCrashReport.CrashCallback> bindsTask0MainActionOptionalParam5();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GPreAssChannelProvider> bindsTask0MainActionOptionalParam6();

  /**
   * Unscoped, so each request yields a new BuildableProvider. The task itself is created only when
   * the supplier lambda runs.
   */
  @Provides
  static BuildableProvider<? extends InitCrashReportTask> createTask0MainAction(
      ServiceFactoryInternal serviceFactory,
      BuildableProvider<? extends GFoundation> foundationProvider,
      BuildableProvider<? extends GBuvid> buvidProvider,
      BuildableProvider<? extends GNeurons> neuronsProvider,
      BuildableProvider<? extends GCrashReport.Config> configProvider,
      Optional<BuildableProvider<? extends GLog>> logProvider,
      Optional<BuildableProvider<? extends GCrashReport.CrashCallback>> crashCallbackProvider,
      Optional<BuildableProvider<? extends GPreAssChannelProvider>> providerProvider) {
    // Each required dependency is fetched through safeGet at build time, and the optional ones go
    // through the helper so absent Optionals can be handled.
    return serviceFactory.createBuildableService(false, () -> new InitCrashReportTask(foundationProvider.safeGet(), buvidProvider.safeGet(), neuronsProvider.safeGet(), configProvider.safeGet(), GenerateHelper.safeGetOptionalBuildableProviderValue(logProvider), GenerateHelper.safeGetOptionalBuildableProviderValue(crashCallbackProvider), GenerateHelper.safeGetOptionalBuildableProviderValue(providerProvider)), (visitor) -> {
        // The visitor lambda walks the dependencies without constructing the task, in the same
        // order as the constructor arguments.
        foundationProvider.visitDependencies(visitor);
        buvidProvider.visitDependencies(visitor);
        neuronsProvider.visitDependencies(visitor);
        configProvider.visitDependencies(visitor);
        GenerateHelper.visitOptionalBuildableProvider(logProvider, visitor);
        GenerateHelper.visitOptionalBuildableProvider(crashCallbackProvider, visitor);
        GenerateHelper.visitOptionalBuildableProvider(providerProvider, visitor);
        // Adds a named dependency on "comm.initEnvironment" that comes from no constructor
        // argument.
        visitor.invoke("comm.initEnvironment");
      });
  }
}

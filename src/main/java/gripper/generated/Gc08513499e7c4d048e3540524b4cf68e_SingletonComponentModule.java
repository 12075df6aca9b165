/*
 * Declares graph bindings for four services and two startup tasks. Each service has a @Singleton
 * BuildableProvider wrapping a supplier that creates the implementation, and a matching unscoped
 * method unwraps it with get for code that wants the plain interface. Each task is a @Singleton
 * TaskHandle put into a map under its string key. It becomes a stub handle when the process does
 * not match; otherwise its action object is fetched, configured and executed when the task runs.
 * The connectivity task also publishes its result through a shared SettableProvider that backs the
 * GConnectivity binding.
 */
package gripper.generated;

import android.app.Application;

import com.bilibili.gripper.api.account.GAccount;
import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.gripper.api.crashreport.GCrashReport;
import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.GenerateHelper;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.example.gripper.AccountImpl;
import com.example.gripper.BLCrashUploadCallback;
import com.example.gripper.ConnectMonitorInitTask;
import com.example.gripper.CrashReportConfig;
import com.example.gripper.DynamicConfigImp;
import com.example.gripper.TrackSetupTask;

import dagger.Binds;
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
abstract class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule {
  @Provides
  @Singleton
  static BuildableProvider<? extends GBLCrash.UploadCallback> createService0(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    // Construction sits inside the lambda, so when BLCrashUploadCallback is actually built is up
    // to createNoBuildableService, not to this method's body.
    return hiddenTypeFactory.<com.example.gripper.BLCrashUploadCallback>createNoBuildableService(false, () -> new BLCrashUploadCallback() );
  }

  @Provides
  static GBLCrash.UploadCallback getRawFromService0(
      BuildableProvider<? extends GBLCrash.UploadCallback> buildableProvider) {
    return buildableProvider.get();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GCrashReport.Config> createService1(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    return hiddenTypeFactory.<com.example.gripper.CrashReportConfig>createNoBuildableService(false, () -> new CrashReportConfig() );
  }

  @Provides
  static GCrashReport.Config getRawFromService1(
      BuildableProvider<? extends GCrashReport.Config> buildableProvider) {
    return buildableProvider.get();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GAccount> createService2(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    return hiddenTypeFactory.<AccountImpl>createNoBuildableService(false, () -> new AccountImpl() );
  }

  @Provides
  static GAccount getRawFromService2(BuildableProvider<? extends GAccount> buildableProvider) {
    return buildableProvider.get();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GDynamicConfig> createService3(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    return hiddenTypeFactory.<DynamicConfigImp>createNoBuildableService(false, () -> new DynamicConfigImp() );
  }

  @Provides
  static GDynamicConfig getRawFromService3(
      BuildableProvider<? extends GDynamicConfig> buildableProvider) {
    return buildableProvider.get();
  }

  @Provides
  static BuildableProvider<? extends ConnectMonitorInitTask> createTask0MainAction(
      HiddenTypeFactoryInternal hiddenTypeFactory, Provider<Application> application) {
    return hiddenTypeFactory.<com.example.gripper.ConnectMonitorInitTask>createNoBuildableService(false, () -> new ConnectMonitorInitTask(application.get()) );
  }

  @Provides
  @Singleton
  static SettableProvider<GConnectivity> provideTask0Output0(HiddenTypeFactoryInternal hiddenTypeFactory) {
    return hiddenTypeFactory.createSettableProvider();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GConnectivity> createTask0Output0(ServiceFactoryInternal serviceFactory,
      Provider<SettableProvider<GConnectivity>> output) {
    // The shared holder becomes the service's source, and the configure callback is invoked with
    // "infra.connectMonitorInit", the same key createTask0's map entry uses.
    return serviceFactory.createBuildableService(false, output.get(), configure -> configure.invoke("infra.connectMonitorInit") );
  }

  @Provides
  static GConnectivity getRawFromTask0Output0(
      BuildableProvider<? extends GConnectivity> buildableProvider) {
    return buildableProvider.get();
  }

  @Provides
  @IntoMap
  @StringKey("infra.connectMonitorInit")
  @Singleton
  static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends ConnectMonitorInitTask>> primaryAction,
      Provider<Set<Function1<ConnectMonitorInitTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> configures,
      SettableProvider<GConnectivity> output) {
    // In a process the matcher rejects, a stub handle is returned. triggers, primaryAction and the
    // configure sets are then never resolved, since they are held only as Providers.
    if (!matcher.matches(processes)) {
      return tasks.stubHandle();
    }
    return tasks.createHandle("infra.connectMonitorInit", triggers.get(), (mutate) -> {
      BuildableProvider action = primaryAction.get();
      mutate.dependsOn(action);
      mutate.setAsync(true);
      mutate.setPriority(0);
      mutate.setExecutor("background");
      mutate.timeoutMillis(15000L);
      mutate.doFirst((t) -> {
        // The action object is obtained through safeGet only when the task body runs, not when the
        // handle is created. The cast is needed because action is a raw BuildableProvider.
        ConnectMonitorInitTask runnable = (ConnectMonitorInitTask) action.safeGet();
        // Contributed action configures are applied before execute, so they can adjust the action
        // first. The set may be empty, which the @Multibinds declaration below allows.
        GenerateHelper.<ConnectMonitorInitTask>configureTaskAction(runnable, actionConfigures);
        runnable.execute(t);
        // The connectivity service is published only after execute returns; if execute throws, the
        // shared holder is never set.
        output.setValue(runnable.getConnectivityService());
        return null;
      });
      // Contributed task configures are applied after the defaults set above, so they act on top
      // of them.
      GenerateHelper.configureMutableTask(mutate, configures);
      return null;
    });
  }

  @Provides
  static BuildableProvider<? extends TrackSetupTask> createTask1MainAction(
      ServiceFactoryInternal serviceFactory,
      BuildableProvider<? extends GNeurons> neuronsService) {
    // This service is buildable. Besides the supplier, a visitor lambda forwards dependency visits
    // to neuronsService, so anyone walking TrackSetupTask's dependencies also reaches those of the
    // GNeurons service. safeGet on it happens only when the supplier runs.
    return serviceFactory.<com.example.gripper.TrackSetupTask>createBuildableService(false, () -> new TrackSetupTask(neuronsService.safeGet()), (visitor) -> neuronsService.visitDependencies(visitor));
  }

  @Provides
  @IntoMap
  @StringKey("infra.trackSetup")
  @Singleton
  static TaskHandle createTask1(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends TrackSetupTask>> primaryAction,
      Provider<Set<Function1<TrackSetupTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> configures) {
    if (!matcher.matches(processes)) {
      return tasks.stubHandle();
    }
    return tasks.createHandle("infra.trackSetup", triggers.get(), (mutate) -> {
      BuildableProvider action = primaryAction.get();
      mutate.dependsOn(action);
      mutate.setAsync(true);
      mutate.setPriority(0);
      mutate.setExecutor("background");
      mutate.timeoutMillis(15000L);
      mutate.doFirst((t) -> {
        TrackSetupTask runnable = (TrackSetupTask) action.safeGet();
        GenerateHelper.<TrackSetupTask>configureTaskAction(runnable, actionConfigures);
        runnable.execute(t);
        return null;
      });
      GenerateHelper.configureMutableTask(mutate, configures);
      return null;
    });
  }

  /**
   * Declared so these sets of configure functions can be injected even when nothing contributes to
   * them; in that case they are empty.
   */
  @Multibinds
  abstract Set<Function1<ConnectMonitorInitTask, Unit>> multibindsTask0ActionConfigures();

  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

  @Multibinds
  abstract Set<Function1<TrackSetupTask, Unit>> multibindsTask1ActionConfigures();

  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask1Configures();

  /**
   * Each task's String[] triggers binding is also put into a String-keyed map under that task's
   * key.
   */
  @Binds
  @IntoMap
  @StringKey("infra.connectMonitorInit")
  abstract String[] triggersMappingForTask0(String[] triggers);

  @Binds
  @IntoMap
  @StringKey("infra.trackSetup")
  abstract String[] triggersMappingForTask1(String[] triggers);
}

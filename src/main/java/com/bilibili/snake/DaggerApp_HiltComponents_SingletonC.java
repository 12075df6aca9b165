package com.bilibili.snake;

import android.app.Application;
import android.os.Handler;

import com.bilibili.gripper.api.account.GAccount;
import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.gripper.api.crashreport.GCrashReport;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.container.blog.BLogInitTask;
import com.bilibili.gripper.container.blog.CleanExpiredLogTask;
import com.bilibili.gripper.container.buvid.local.InitBuvid;
import com.bilibili.gripper.container.crashreport.BLCrashInitTask;
import com.bilibili.gripper.container.crashreport.BLCrashNativeAnrInitTask;
import com.bilibili.gripper.container.crashreport.BLCrashUploadTask;
import com.bilibili.gripper.container.crashreport.InitCrashReportTask;
import com.bilibili.gripper.container.drmid.InitDrmId;
import com.bilibili.gripper.container.environment.InitEnvironment;
import com.bilibili.gripper.container.environment.InitEnvironmentStart;
import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.gripper.container.neuron.InitNeuron;
import com.bilibili.gripper.container.neuron.PreinitNeuron;
import com.bilibili.lib.gripper.api.DependentTasks;
import com.bilibili.lib.gripper.api.ExecutionPlan;
import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.NodeDispatcher;
import com.bilibili.lib.gripper.core.internal.NodeExecutor;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateBackgroundThreadExecutorFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateEventRegistryFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateGripperFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateHiddenTypeFactoryInternalFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateMainHandlerFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateMainThreadExecutorFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateNewThreadExecutorFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateNodeContextManagerFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateNodeDispatcherFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateNodeDrainerFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateNodeExecutorFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreatePlanExecutorFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateProcessMatcherFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateScheduledServiceFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateServiceFactoryFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateTaskContainerFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateTaskExecutorFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateTaskFactoryFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateTaskSubmitterFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateTaskTriggerFactory;
import com.bilibili.lib.gripper.core.internal.hilt.RootGripperModule_CreateTrackerWrapperFactory;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;
import com.bilibili.lib.gripper.core.report.TrackerWrapper;
import com.google.common.base.Optional;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import gripper.generated.BuvidLocal_SingletonComponentModule_CreateService0Factory;
import gripper.generated.BuvidLocal_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.BuvidLocal_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.BuvidLocal_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ConfigureTask2InputFactory;
import gripper.generated.ConfigureTasksInSingletonComponent_ConfigureTask5InputFactory;
import gripper.generated.ConfigureTasksInSingletonComponent_ConfigureTask6InputFactory;
import gripper.generated.ConfigureTasksInSingletonComponent_ConfigureTask9InputFactory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask0Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask10Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask11Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask12Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask13Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask14Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask1Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask2Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask3Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask4Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask5Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask6Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask7Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask8Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_ProcessesForTask9Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask0Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask10Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask11Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask12Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask13Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask14Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask1Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask2Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask3Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask4Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask5Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask6Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask7Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask8Factory;
import gripper.generated.ConfigureTasksInSingletonComponent_TriggersForTask9Factory;
import gripper.generated.Drmid_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Drmid_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.Drmid_SingletonComponentModule_CreateTask0Output0Factory;
import gripper.generated.Drmid_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.Environment_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Environment_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.Environment_SingletonComponentModule_CreateTask1Factory;
import gripper.generated.Environment_SingletonComponentModule_CreateTask1MainActionFactory;
import gripper.generated.Environment_SingletonComponentModule_CreateTask1Output0Factory;
import gripper.generated.Environment_SingletonComponentModule_ProvideTask1Output0Factory;
import gripper.generated.Foundation_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Foundation_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.Foundation_SingletonComponentModule_CreateTask0Output0Factory;
import gripper.generated.Foundation_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Output0Factory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1Factory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1MainActionFactory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2Factory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2MainActionFactory;
import gripper.generated.G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService0Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService1Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService2Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService3Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Output0Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1Factory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1MainActionFactory;
import gripper.generated.Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.GripperExtras_SingletonComponentModule_CreateService0Factory;
import gripper.generated.Log_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Log_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.Log_SingletonComponentModule_CreateTask0Output0Factory;
import gripper.generated.Log_SingletonComponentModule_CreateTask1Factory;
import gripper.generated.Log_SingletonComponentModule_CreateTask1MainActionFactory;
import gripper.generated.Log_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.Neuron_SingletonComponentModule_CreateTask0Factory;
import gripper.generated.Neuron_SingletonComponentModule_CreateTask0MainActionFactory;
import gripper.generated.Neuron_SingletonComponentModule_CreateTask0Output0Factory;
import gripper.generated.Neuron_SingletonComponentModule_CreateTask0Output1Factory;
import gripper.generated.Neuron_SingletonComponentModule_CreateTask1Factory;
import gripper.generated.Neuron_SingletonComponentModule_CreateTask1MainActionFactory;
import gripper.generated.Neuron_SingletonComponentModule_ProvideTask0Output0Factory;
import gripper.generated.Neuron_SingletonComponentModule_ProvideTask0Output1Factory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The root (singleton) component of App, written in the generated style: only the root is built,
 * since no activity, fragment, view or service of the app is a Hilt entry point. Module bindings are
 * wired through the factories in the tree, singletons through DoubleCheck.
 *
 * The generated modules lost their qualifiers, so the slots of ConfigureTasksInSingletonComponent
 * are paired with their tasks here. Slots 2, 5, 6, 7 and 9 are fixed by their configureTaskNInput
 * methods and process lists; the four "main" slots are the four @RestrictedProcesses("main")
 * tasks; the rest follow what each task needs (nothing that reads device ids before privacy is
 * allowed, nothing before what it reads):
 * 0 comm.initEnvironment, 1 infra.trackSetup, 2 infra.initBLCrash, 3 infra.initBuvid,
 * 4 infra.initBLCrashNativeANR, 5 infra.initCrash, 6 infra.initNeuron, 7 infra.preinitNeuron,
 * 8 infra.initDrmId, 9 infra.foundation, 10 infra.blogInit, 11 infra.blogCleanExpiredLog,
 * 12 infra.connectMonitorInit, 13 comm.initEnvironmentStart, 14 infra.uploadBLCrash.
 * The "main" executor is the main-thread one, "background" the default.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * The task's @DependentTasks, as one configure action of its task-level configure set.
   */
  static Set<Function1<MutableTask, Unit>> dependentTasks(Class<?> action) {
    DependentTasks dependent = action.getAnnotation(DependentTasks.class);
    if (dependent == null) {
      return Collections.emptySet();
    }
    return Collections.<Function1<MutableTask, Unit>>singleton(task -> {
      task.dependsOn(dependent.value());
      return Unit.INSTANCE;
    });
  }

  private static <T> Provider<Set<T>> emptySet() {
    return Collections::emptySet;
  }

  private static <T> Provider<Optional<T>> absent() {
    return Optional::absent;
  }

  private static <T> Provider<Optional<T>> present(Provider<T> provider) {
    return () -> Optional.of(provider.get());
  }

  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private Provider<Application> applicationProvider;

    private Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

    private Provider<ProcessMatcher> processMatcherProvider;

    private Provider<ParallelExecutor> mainExecutorProvider;

    private Provider<ParallelExecutor> backgroundExecutorProvider;

    private Provider<Map<String, ParallelExecutor>> executorMapProvider;

    private Provider<TrackerWrapper> trackerWrapperProvider;

    private Provider<NodeExecutor> nodeExecutorProvider;

    private Provider<NodeContextManager> nodeContextManagerProvider;

    private Provider<NodeDispatcher> nodeDispatcherProvider;

    private Provider<EventRegistry> eventRegistryProvider;

    private Provider<TaskSubmitter> taskSubmitterProvider;

    private Provider<DefaultTaskContainer> taskContainerProvider;

    private Provider<com.bilibili.lib.gripper.core.internal.TaskFactoryInternal> taskFactoryProvider;

    private Provider<ServiceFactoryInternal> serviceFactoryProvider;

    private Provider<Map<String, Provider<TaskHandle>>> taskMapProvider;

    private Provider<Map<String, String[]>> triggerMapProvider;

    private Provider<Gripper> gripperProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      initialize(applicationContextModuleParam);
    }

    private Provider<ParallelExecutor> newThreadExecutorProvider() {
      return RootGripperModule_CreateNewThreadExecutorFactory.create();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.applicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModuleParam);
      this.hiddenTypeFactoryProvider = DoubleCheck.provider(RootGripperModule_CreateHiddenTypeFactoryInternalFactory.create());
      this.processMatcherProvider = DoubleCheck.provider(RootGripperModule_CreateProcessMatcherFactory.create(applicationProvider));
      this.mainExecutorProvider = DoubleCheck.provider(RootGripperModule_CreateMainThreadExecutorFactory.create(DoubleCheck.provider(RootGripperModule_CreateMainHandlerFactory.create())));
      this.backgroundExecutorProvider = DoubleCheck.provider(RootGripperModule_CreateBackgroundThreadExecutorFactory.create());
      this.executorMapProvider = MapFactory.<String, ParallelExecutor>builder(3)
          .put("background", backgroundExecutorProvider)
          .put("main", mainExecutorProvider)
          .put("new_thread", newThreadExecutorProvider())
          .build();

      // Late-bound: the tracker is an output of infra.initNeuron, a task of this same graph.
      this.trackerWrapperProvider = DoubleCheck.provider(RootGripperModule_CreateTrackerWrapperFactory.create(() -> Optional.of(this.trackerProvider)));
      this.nodeExecutorProvider = DoubleCheck.provider(RootGripperModule_CreateNodeExecutorFactory.create(
          RootGripperModule_CreateTaskExecutorFactory.create(DoubleCheck.provider(RootGripperModule_CreateScheduledServiceFactory.create()), trackerWrapperProvider)));
      this.nodeContextManagerProvider = DoubleCheck.provider(RootGripperModule_CreateNodeContextManagerFactory.create(backgroundExecutorProvider));
      this.nodeDispatcherProvider = DoubleCheck.provider(RootGripperModule_CreateNodeDispatcherFactory.create(executorMapProvider, backgroundExecutorProvider, nodeExecutorProvider, nodeContextManagerProvider));

      Provider<BuildableProvider<? extends ExecutionPlan.Listener.Factory>> metricsProvider = DoubleCheck.provider(
          GripperExtras_SingletonComponentModule_CreateService0Factory.create(processMatcherProvider, hiddenTypeFactoryProvider, trackerWrapperProvider, absent(), backgroundExecutorProvider));
      this.eventRegistryProvider = DoubleCheck.provider(RootGripperModule_CreateEventRegistryFactory.create(
          SetFactory.<BuildableProvider<? extends ExecutionPlan.Listener.Factory>>builder(1, 0).addProvider(metricsProvider).build()));
      this.taskSubmitterProvider = DoubleCheck.provider(RootGripperModule_CreateTaskSubmitterFactory.create(
          DoubleCheck.provider(RootGripperModule_CreatePlanExecutorFactory.create(nodeDispatcherProvider)),
          DoubleCheck.provider(RootGripperModule_CreateNodeDrainerFactory.create(nodeDispatcherProvider, nodeExecutorProvider)),
          nodeContextManagerProvider, eventRegistryProvider));

      // The container reads the task map, whose tasks read the container: delegate through a field.
      Provider<Map<String, Provider<TaskHandle>>> tasks = () -> this.taskMapProvider.get();
      this.taskContainerProvider = DoubleCheck.provider(RootGripperModule_CreateTaskContainerFactory.create(tasks));
      this.taskFactoryProvider = DoubleCheck.provider(RootGripperModule_CreateTaskFactoryFactory.create(taskSubmitterProvider, (Provider) taskContainerProvider));
      this.serviceFactoryProvider = DoubleCheck.provider(RootGripperModule_CreateServiceFactoryFactory.create((Provider) taskContainerProvider, taskSubmitterProvider));

      initializeServices();
      initializeTasks();

      this.gripperProvider = DoubleCheck.provider(RootGripperModule_CreateGripperFactory.create(
          DoubleCheck.provider(RootGripperModule_CreateTaskTriggerFactory.create((Provider) taskContainerProvider, taskSubmitterProvider, triggerMapProvider)),
          eventRegistryProvider, nodeContextManagerProvider, mainExecutorProvider, (Provider) taskContainerProvider));
    }

    private Provider<BuildableProvider<? extends com.bilibili.gripper.api.foundation.GFoundation>> foundationProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<com.bilibili.gripper.api.foundation.GFoundation>> foundationOutput;

    private Provider<BuildableProvider<? extends com.bilibili.gripper.api.environment.GEnvironment>> environmentProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<com.bilibili.gripper.api.environment.GEnvironment>> environmentOutput;

    private Provider<BuildableProvider<? extends com.bilibili.gripper.api.drmid.GDrmId>> drmIdProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<com.bilibili.gripper.api.drmid.GDrmId>> drmIdOutput;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<com.bilibili.gripper.api.buvid.GDepBuvid>> depBuvidOutput;

    private Provider<BuildableProvider<? extends GBuvid>> buvidProvider;

    private Provider<BuildableProvider<? extends GLog>> logProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<GLog>> logOutput;

    private Provider<BuildableProvider<? extends com.bilibili.gripper.api.neuron.GNeurons>> neuronsProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<com.bilibili.gripper.api.neuron.GNeurons>> neuronsOutput;

    private Provider<BuildableProvider<? extends Gripper.Tracker>> trackerProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<Gripper.Tracker>> trackerOutput;

    private Provider<BuildableProvider<? extends GBLCrash>> blCrashProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<GBLCrash>> blCrashOutput;

    private Provider<BuildableProvider<? extends GBLCrash.UploadCallback>> uploadCallbackProvider;

    private Provider<BuildableProvider<? extends GCrashReport.Config>> crashReportConfigProvider;

    private Provider<BuildableProvider<? extends GAccount>> accountProvider;

    private Provider<BuildableProvider<? extends GDynamicConfig>> dynamicConfigProvider;

    private Provider<BuildableProvider<? extends com.bilibili.gripper.api.base.GConnectivity>> connectivityProvider;

    private Provider<com.bilibili.lib.gripper.api.internal.SettableProvider<com.bilibili.gripper.api.base.GConnectivity>> connectivityOutput;

    private void initializeServices() {
      this.foundationOutput = DoubleCheck.provider(Foundation_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.foundationProvider = DoubleCheck.provider(Foundation_SingletonComponentModule_CreateTask0Output0Factory.create(serviceFactoryProvider, foundationOutput));
      this.environmentOutput = DoubleCheck.provider(Environment_SingletonComponentModule_ProvideTask1Output0Factory.create(hiddenTypeFactoryProvider));
      this.environmentProvider = DoubleCheck.provider(Environment_SingletonComponentModule_CreateTask1Output0Factory.create(serviceFactoryProvider, environmentOutput));
      this.drmIdOutput = DoubleCheck.provider(Drmid_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.drmIdProvider = DoubleCheck.provider(Drmid_SingletonComponentModule_CreateTask0Output0Factory.create(processMatcherProvider, hiddenTypeFactoryProvider, serviceFactoryProvider, drmIdOutput));
      this.depBuvidOutput = DoubleCheck.provider(BuvidLocal_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.buvidProvider = DoubleCheck.provider(BuvidLocal_SingletonComponentModule_CreateService0Factory.create(serviceFactoryProvider, absent(), absent()));
      this.logOutput = DoubleCheck.provider(Log_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.logProvider = DoubleCheck.provider(Log_SingletonComponentModule_CreateTask0Output0Factory.create(serviceFactoryProvider, logOutput));
      this.neuronsOutput = DoubleCheck.provider(Neuron_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.neuronsProvider = DoubleCheck.provider(Neuron_SingletonComponentModule_CreateTask0Output0Factory.create(serviceFactoryProvider, neuronsOutput));
      this.trackerOutput = DoubleCheck.provider(Neuron_SingletonComponentModule_ProvideTask0Output1Factory.create(hiddenTypeFactoryProvider));
      this.trackerProvider = DoubleCheck.provider(Neuron_SingletonComponentModule_CreateTask0Output1Factory.create(serviceFactoryProvider, trackerOutput));
      this.blCrashOutput = DoubleCheck.provider(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.blCrashProvider = DoubleCheck.provider(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Output0Factory.create(serviceFactoryProvider, blCrashOutput));
      this.uploadCallbackProvider = DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService0Factory.create(hiddenTypeFactoryProvider));
      this.crashReportConfigProvider = DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService1Factory.create(hiddenTypeFactoryProvider));
      this.accountProvider = DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService2Factory.create(hiddenTypeFactoryProvider));
      this.dynamicConfigProvider = DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateService3Factory.create(hiddenTypeFactoryProvider));
      this.connectivityOutput = DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_ProvideTask0Output0Factory.create(hiddenTypeFactoryProvider));
      this.connectivityProvider = DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Output0Factory.create(serviceFactoryProvider, connectivityOutput));
    }

    @SuppressWarnings("unchecked")
    private void initializeTasks() {
      Provider<com.bilibili.lib.gripper.api.internal.TaskFactory> tasks = (Provider) taskFactoryProvider;
      MapProviderFactory.Builder<String, TaskHandle> map = MapProviderFactory.builder(15);
      MapFactory.Builder<String, String[]> triggers = MapFactory.builder(15);

      triggers.put("comm.initEnvironment", ConfigureTasksInSingletonComponent_TriggersForTask0Factory.create());
      map.put("comm.initEnvironment", DoubleCheck.provider(Environment_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask0Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask0Factory.create(),
          Environment_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, foundationProvider),
          emptySet(), () -> dependentTasks(InitEnvironment.class))));

      triggers.put("infra.trackSetup", ConfigureTasksInSingletonComponent_TriggersForTask1Factory.create());
      map.put("infra.trackSetup", DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask1Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask1Factory.create(),
          Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1MainActionFactory.create(serviceFactoryProvider, neuronsProvider),
          emptySet(), () -> dependentTasks(com.example.gripper.TrackSetupTask.class))));

      triggers.put("infra.initBLCrash", ConfigureTasksInSingletonComponent_TriggersForTask2Factory.create());
      map.put("infra.initBLCrash", DoubleCheck.provider(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask2Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask2Factory.create(),
          G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, applicationProvider, neuronsProvider, logProvider, absent()),
          SetFactory.<Function1<BLCrashInitTask, Unit>>builder(1, 0).addProvider(ConfigureTasksInSingletonComponent_ConfigureTask2InputFactory.create()).build(),
          () -> dependentTasks(BLCrashInitTask.class), blCrashOutput)));

      triggers.put("infra.initBuvid", ConfigureTasksInSingletonComponent_TriggersForTask3Factory.create());
      map.put("infra.initBuvid", DoubleCheck.provider(BuvidLocal_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask3Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask3Factory.create(),
          BuvidLocal_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, drmIdProvider, environmentProvider),
          emptySet(), () -> dependentTasks(InitBuvid.class), depBuvidOutput)));

      triggers.put("infra.initBLCrashNativeANR", ConfigureTasksInSingletonComponent_TriggersForTask4Factory.create());
      map.put("infra.initBLCrashNativeANR", DoubleCheck.provider(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask4Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask4Factory.create(),
          G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2MainActionFactory.create(serviceFactoryProvider, foundationProvider, logProvider, present(dynamicConfigProvider)),
          emptySet(), () -> dependentTasks(BLCrashNativeAnrInitTask.class))));

      triggers.put("infra.initCrash", ConfigureTasksInSingletonComponent_TriggersForTask5Factory.create());
      map.put("infra.initCrash", DoubleCheck.provider(Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask5Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask5Factory.create(),
          Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, foundationProvider, buvidProvider, neuronsProvider,
              crashReportConfigProvider, present(logProvider), absent(), absent()),
          SetFactory.<Function1<InitCrashReportTask, Unit>>builder(1, 0).addProvider(ConfigureTasksInSingletonComponent_ConfigureTask5InputFactory.create()).build(),
          () -> dependentTasks(InitCrashReportTask.class))));

      triggers.put("infra.initNeuron", ConfigureTasksInSingletonComponent_TriggersForTask6Factory.create());
      map.put("infra.initNeuron", DoubleCheck.provider(Neuron_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask6Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask6Factory.create(),
          Neuron_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, foundationProvider, buvidProvider, dynamicConfigProvider, connectivityProvider,
              environmentProvider, absent(), absent(), present(accountProvider), present(logProvider), absent(), absent(), absent(), absent(), absent()),
          SetFactory.<Function1<InitNeuron, Unit>>builder(1, 0).addProvider(ConfigureTasksInSingletonComponent_ConfigureTask6InputFactory.create()).build(),
          () -> dependentTasks(InitNeuron.class), neuronsOutput, trackerOutput)));

      triggers.put("infra.preinitNeuron", ConfigureTasksInSingletonComponent_TriggersForTask7Factory.create());
      map.put("infra.preinitNeuron", DoubleCheck.provider(Neuron_SingletonComponentModule_CreateTask1Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask7Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask7Factory.create(),
          Neuron_SingletonComponentModule_CreateTask1MainActionFactory.create(serviceFactoryProvider, foundationProvider, present(logProvider)),
          emptySet(), () -> dependentTasks(PreinitNeuron.class))));

      triggers.put("infra.initDrmId", ConfigureTasksInSingletonComponent_TriggersForTask8Factory.create());
      map.put("infra.initDrmId", DoubleCheck.provider(Drmid_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask8Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask8Factory.create(),
          Drmid_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, foundationProvider),
          emptySet(), () -> dependentTasks(InitDrmId.class), drmIdOutput)));

      triggers.put("infra.foundation", ConfigureTasksInSingletonComponent_TriggersForTask9Factory.create());
      map.put("infra.foundation", DoubleCheck.provider(Foundation_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask9Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask9Factory.create(),
          Foundation_SingletonComponentModule_CreateTask0MainActionFactory.create(hiddenTypeFactoryProvider, applicationProvider),
          SetFactory.<Function1<InitFoundation, Unit>>builder(1, 0).addProvider(ConfigureTasksInSingletonComponent_ConfigureTask9InputFactory.create()).build(),
          () -> dependentTasks(InitFoundation.class), foundationOutput)));

      triggers.put("infra.blogInit", ConfigureTasksInSingletonComponent_TriggersForTask10Factory.create());
      map.put("infra.blogInit", DoubleCheck.provider(Log_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask10Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask10Factory.create(),
          Log_SingletonComponentModule_CreateTask0MainActionFactory.create(serviceFactoryProvider, foundationProvider),
          emptySet(), () -> dependentTasks(BLogInitTask.class), logOutput)));

      triggers.put("infra.blogCleanExpiredLog", ConfigureTasksInSingletonComponent_TriggersForTask11Factory.create());
      map.put("infra.blogCleanExpiredLog", DoubleCheck.provider(Log_SingletonComponentModule_CreateTask1Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask11Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask11Factory.create(),
          Log_SingletonComponentModule_CreateTask1MainActionFactory.create(serviceFactoryProvider),
          emptySet(), () -> dependentTasks(CleanExpiredLogTask.class))));

      triggers.put("infra.connectMonitorInit", ConfigureTasksInSingletonComponent_TriggersForTask12Factory.create());
      map.put("infra.connectMonitorInit", DoubleCheck.provider(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask12Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask12Factory.create(),
          Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0MainActionFactory.create(hiddenTypeFactoryProvider, applicationProvider),
          emptySet(), () -> dependentTasks(com.example.gripper.ConnectMonitorInitTask.class), connectivityOutput)));

      triggers.put("comm.initEnvironmentStart", ConfigureTasksInSingletonComponent_TriggersForTask13Factory.create());
      map.put("comm.initEnvironmentStart", DoubleCheck.provider(Environment_SingletonComponentModule_CreateTask1Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask13Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask13Factory.create(),
          Environment_SingletonComponentModule_CreateTask1MainActionFactory.create(hiddenTypeFactoryProvider),
          emptySet(), () -> dependentTasks(InitEnvironmentStart.class), environmentOutput)));

      triggers.put("infra.uploadBLCrash", ConfigureTasksInSingletonComponent_TriggersForTask14Factory.create());
      map.put("infra.uploadBLCrash", DoubleCheck.provider(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1Factory.create(processMatcherProvider,
          ConfigureTasksInSingletonComponent_ProcessesForTask14Factory.create(), tasks, ConfigureTasksInSingletonComponent_TriggersForTask14Factory.create(),
          G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1MainActionFactory.create(serviceFactoryProvider, uploadCallbackProvider),
          emptySet(), () -> dependentTasks(BLCrashUploadTask.class))));

      this.taskMapProvider = map.build();
      this.triggerMapProvider = triggers.build();
    }

    @Override
    public Gripper getGripper() {
      return gripperProvider.get();
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      throw new UnsupportedOperationException("Only the root component is built.");
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      throw new UnsupportedOperationException("Only the root component is built.");
    }
  }
}

/*
 * Wires the root task engine for dependency injection by binding interfaces to default
 * implementations and building shared singletons. A Gripper is assembled from a task trigger, an
 * event registry and a task container. The task submitter is built over the plan executor, node
 * drainer, node context manager and event registry. The node dispatcher picks a ParallelExecutor
 * by string key from a map that this module fills with "background", "main" and "new_thread". Task
 * actions run through a task executor wrapped with timeout reporting on one scheduled thread. The
 * Gripper must be created on the main thread, which also stores the main MessageQueue in static
 * state read by createQueue.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;

import com.bilibili.lib.gripper.api.ExecutionPlan;
import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.GenerateHelper;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.bilibili.lib.gripper.core.internal.DefaultGripper;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.NodeDispatcher;
import com.bilibili.lib.gripper.core.internal.NodeDrainer;
import com.bilibili.lib.gripper.core.internal.NodeExecutor;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;
import com.bilibili.lib.gripper.core.internal.PlanExecutor;
import com.bilibili.lib.gripper.core.internal.TaskExecutor;
import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;
import com.bilibili.lib.gripper.core.internal.event.DefaultEventRegistry;
import com.bilibili.lib.gripper.core.internal.graph.DefaultPlanExecutor;
import com.bilibili.lib.gripper.core.internal.node.DefaultNodeContextManager;
import com.bilibili.lib.gripper.core.internal.node.DefaultNodeDispatcher;
import com.bilibili.lib.gripper.core.internal.node.DefaultNodeDrainer;
import com.bilibili.lib.gripper.core.internal.node.HandlerParallelExecutor;
import com.bilibili.lib.gripper.core.internal.node.InvokeTaskExecutor;
import com.bilibili.lib.gripper.core.internal.node.ThreadPoolParallelExecutor;
import com.bilibili.lib.gripper.core.internal.process.DefaultProcessMatcher;
import com.bilibili.lib.gripper.core.internal.report.AsyncTrackerWrapper;
import com.bilibili.lib.gripper.core.internal.report.NoTracker;
import com.bilibili.lib.gripper.core.internal.service.DefaultHiddenTypeFactory;
import com.bilibili.lib.gripper.core.internal.service.DefaultServiceFactory;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskFactory;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskSubmitter;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskTrigger;
import com.bilibili.lib.gripper.core.internal.task.InvokeActionTaskExecutor;
import com.bilibili.lib.gripper.core.internal.task.ReportTimeoutTaskExecutor;
import com.bilibili.lib.gripper.core.internal.util.GUtilKt;
import com.bilibili.lib.gripper.core.internal.util.GripperThreadFactory;
import com.bilibili.lib.gripper.core.report.TrackerWrapper;
import com.google.common.base.Optional;

import dagger.Binds;
import dagger.BindsOptionalOf;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import dagger.multibindings.StringKey;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@dagger.Module
abstract class RootGripperModule {

    /**
     * Adds the named background executor to the executor map under "background", so the dispatcher
     * can reach it by key as well as receiving it directly as its default.
     */
    @Binds @IntoMap @StringKey("background")
    abstract ParallelExecutor bindsDefault(@Named("background") ParallelExecutor backgroundExecutor);

    /**
     * Adds the main-thread executor under "main"; with the "new_thread" entry from
     * createNewThreadExecutor, this module contributes three keys.
     */
    @Binds @IntoMap @StringKey("main")
    abstract ParallelExecutor bindsMain(@Named("main") ParallelExecutor mainExecutor);

    /**
     * TaskResolver and TaskContainer both resolve to the one singleton DefaultTaskContainer, so
     * both views share a single container instance.
     */
    @Binds abstract TaskResolver bindsTaskResolver(DefaultTaskContainer container);

    @Binds abstract TaskContainer bindsTaskContainer(DefaultTaskContainer container);
    /**
     * TaskFactory is served by the singleton TaskFactoryInternal from createTaskFactory.
     */
    @Binds abstract TaskFactory bindsTaskFactory(TaskFactoryInternal taskFactoryInternal);

    /**
     * Declaring these multibindings lets the graph supply an empty map or set when no module
     * contributes entries, instead of failing to build.
     */
    @Multibinds abstract Map<String, TaskHandle> taskMap();
    @Multibinds abstract Map<String, String[]> triggerMap();
    @Multibinds abstract Set<BuildableProvider<? extends ExecutionPlan.Listener.Factory>> setOfFactories();
    /**
     * The tracker is absent unless some other module binds a BuildableProvider of Gripper.Tracker;
     * createTrackerWrapper branches on that.
     */
    @BindsOptionalOf abstract BuildableProvider<? extends Gripper.Tracker> optionalTracker();

    /**
     * The service factory shares the singleton resolver and submitter that the task trigger and
     * task factory also use.
     */
    @Provides @Singleton static ServiceFactoryInternal createServiceFactory(TaskResolver resolver, TaskSubmitter submitter) {
        return new DefaultServiceFactory(resolver, submitter);
    }

    /**
     * Builds the single Gripper; it must run on the main thread because it captures that thread's
     * MessageQueue.
     */
    @Provides @Singleton static Gripper createGripper(
            TaskTrigger taskTrigger,
            EventRegistry eventRegistry,
            NodeContextManager nodeContextManager,
            @Named("main") ParallelExecutor mainExecutor,
            TaskContainer container
    ) {
        // Comparing loopers rejects a caller off the main thread with IllegalStateException before
        // the static queue is set.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must init root gripper in Main Thread.");
        }
        // Hands the main executor to the node context manager via contextOrExecutor before the
        // Gripper is built; the return value is not used.
        nodeContextManager.contextOrExecutor(mainExecutor);
        // The check above passed, so myQueue here is the main thread's queue.
        mq = Looper.myQueue();
        return new DefaultGripper(taskTrigger, eventRegistry, container);
    }

    /**
     * Written only by createGripper and null until that has run.
     */
    private static MessageQueue mq;
    /**
     * Unscoped and nullable: each request reads mq at that moment, so a consumer built before
     * createGripper gets null.
     */
    @Provides @Nullable static MessageQueue createQueue(){
        return mq;
    }

    /**
     * The trigger map of string arrays is empty unless another module contributes entries.
     */
    @Provides @Singleton static TaskTrigger createTaskTrigger(
            TaskResolver resolver,
            TaskSubmitter submitter,
            Map<String, String[]> triggerMap
    ) {
        return new DefaultTaskTrigger(resolver, submitter, triggerMap);
    }

    /**
     * Receives Providers rather than handles, so each TaskHandle is created only when its Provider
     * is called; the first constructor argument is null.
     */
    @Provides @Singleton static DefaultTaskContainer createTaskContainer(Map<String, Provider<TaskHandle>> taskHandleMap) {
        return new DefaultTaskContainer(null, taskHandleMap);
    }

    @Provides @Singleton static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter, TaskResolver resolver) {
        return new DefaultTaskFactory(submitter, resolver);
    }

    /**
     * Listener factory providers pass through GenerateHelper.safeGetBuildableProviderSet before
     * reaching the registry; the set may be empty.
     */
    @Provides @Singleton
    static EventRegistry createEventRegistry(Set<BuildableProvider<? extends ExecutionPlan.Listener.Factory>> providers) {
        return new DefaultEventRegistry(GenerateHelper.safeGetBuildableProviderSet(providers));
    }

    @Provides @Singleton
    static NodeDrainer createNodeDrainer(NodeDispatcher dispatcher, NodeExecutor nodeExecutor) {
        return new DefaultNodeDrainer(dispatcher, nodeExecutor);
    }

    /**
     * The task executor binding is unscoped, so this singleton gets its own TaskExecutor instance.
     */
    @Provides @Singleton static NodeExecutor createNodeExecutor(TaskExecutor executor) {
        return new InvokeTaskExecutor(executor);
    }

    /**
     * Takes a Provider of the background executor, so this method does not build the thread pool;
     * it is built when the Provider is first asked.
     */
    @Provides @Singleton
    static NodeContextManager createNodeContextManager(
            @Named("background") Provider<ParallelExecutor> plannerProvider
    ) {
        return new DefaultNodeContextManager(plannerProvider);
    }

    /**
     * Unscoped: every request builds a new InvokeActionTaskExecutor wrapped by a
     * ReportTimeoutTaskExecutor that uses the shared scheduled thread and the tracker wrapper.
     */
    @Provides static TaskExecutor createTaskExecutor(ScheduledExecutorService scheduledExecutor, TrackerWrapper trackerWrapper) {
        InvokeActionTaskExecutor executor = new InvokeActionTaskExecutor();
        return new ReportTimeoutTaskExecutor(scheduledExecutor, executor, trackerWrapper);
    }

    /**
     * Uses AsyncTrackerWrapper over the lazily obtained tracker when one is bound, else the shared
     * NoTracker.INSTANCE.
     */
    @Provides @Singleton static TrackerWrapper createTrackerWrapper(Optional<Provider<BuildableProvider<? extends Gripper.Tracker>>> optionalWrapper) {
        if (optionalWrapper.isPresent()) {
            return new AsyncTrackerWrapper(optionalWrapper.get());
        } else {
            return NoTracker.INSTANCE;
        }
    }

    @Provides @Singleton static PlanExecutor createPlanExecutor(NodeDispatcher drainer) {
        return new DefaultPlanExecutor(drainer);
    }

    /**
     * The background executor arrives both as the default argument and inside the keyed map, as
     * the same singleton.
     */
    @Provides @Singleton static NodeDispatcher createNodeDispatcher(
            Map<String, ParallelExecutor> parallelExecutorMap,
            @Named("background") ParallelExecutor backgroundExecutor,
            NodeExecutor nodeExecutor,
            NodeContextManager nodeContextManager
    ) {
        return DefaultNodeDispatcher.Companion.create(
                parallelExecutorMap,
                backgroundExecutor,
                nodeContextManager,
                nodeExecutor
        );
    }

    /**
     * Posts through the main-looper Handler under the name "main"; the third argument is false.
     */
    @Provides @Singleton @Named("main")
    static ParallelExecutor createMainThreadExecutor(Handler handler) {
        return new HandlerParallelExecutor(handler, "main", false);
    }

    @Provides @Singleton @Named("background")
    static ParallelExecutor createBackgroundThreadExecutor() {
        // Pool size follows the CPU count; for example 8 cores gives 8 threads, with core and
        // maximum equal.
        int parallelism = Runtime.getRuntime().availableProcessors();
        // With core equal to maximum and an unbounded deque, extra tasks wait in the queue rather
        // than adding threads beyond parallelism.
        ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
                parallelism,
                parallelism,
                10L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new GripperThreadFactory("background")
        );
        // Lets core threads end after 10 idle seconds, so an idle pool holds no threads.
        backgroundExecutor.allowCoreThreadTimeOut(true);
        return new ThreadPoolParallelExecutor(parallelism, "background", backgroundExecutor);
    }

    /**
     * Unscoped map entry, so each request builds a new pool. Core size 0 with a SynchronousQueue
     * means each task goes to an idle thread or starts a new one, with no upper bound; idle
     * threads end after 5 seconds.
     */
    @Provides @IntoMap @StringKey("new_thread")
    static ParallelExecutor createNewThreadExecutor() {
        ThreadPoolExecutor newThreadExecutor = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                5L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new GripperThreadFactory("new-thread")
        );
        return new ThreadPoolParallelExecutor(Integer.MAX_VALUE, "new_thread", newThreadExecutor);
    }

    /**
     * Bound to the main looper, so work posted through it from any thread runs on the main thread.
     */
    @Provides @Singleton static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }


    /**
     * One thread, shared by every ReportTimeoutTaskExecutor this module builds.
     */
    @Provides @Singleton static ScheduledExecutorService createScheduledService() {
        return Executors.newSingleThreadScheduledExecutor(new GripperThreadFactory("timeout-watcher"));
    }

    @Provides @Singleton static TaskSubmitter createTaskSubmitter(
            PlanExecutor planExecutor,
            NodeDrainer nodeDrainer,
            NodeContextManager nodeContextManager,
            EventRegistry eventRegistry
    ) {
        return new DefaultTaskSubmitter(planExecutor, nodeDrainer, nodeContextManager, eventRegistry);
    }

    /**
     * The matcher is fixed at creation to the process name that GUtilKt.getCurrentGpProcessName
     * reads from the Application.
     */
    @Provides @Singleton static ProcessMatcher createProcessMatcher(Application application) {
        return new DefaultProcessMatcher(GUtilKt.getCurrentGpProcessName(application));
    }

    @Provides @Singleton static HiddenTypeFactoryInternal createHiddenTypeFactoryInternal() {
        return new DefaultHiddenTypeFactory();
    }
}

/*
 * Supplies a TaskHandle by passing seven dependencies to the static createTask1 on
 * Neuron_SingletonComponentModule and rejecting a null result. On each get() the ProcessMatcher,
 * the processes array and the TaskFactory are resolved to values. The triggers array, the
 * PreinitNeuron BuildableProvider and both sets of configuration callbacks are passed on as
 * Providers, which leaves any resolution to the module method. The constructor, create() and
 * createTask1 all take their arguments in one fixed order.
 */
package gripper.generated;

import com.bilibili.gripper.container.neuron.PreinitNeuron;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.TaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Neuron_SingletonComponentModule_CreateTask1Factory implements Factory<TaskHandle> {
    private final Provider<ProcessMatcher> matcherProvider;

    /**
     * This field has the same Provider<String[]> type as triggersProvider, so only argument
     * position tells the two apart. Swapping them in the constructor or in create() would still
     * compile and would exchange processes and triggers.
     */
    private final Provider<String[]> processesProvider;

    private final Provider<TaskFactory> tasksProvider;

    private final Provider<String[]> triggersProvider;

    /**
     * Passed on unresolved, so no PreinitNeuron provider is built when a TaskHandle is requested.
     */
    private final Provider<BuildableProvider<? extends PreinitNeuron>> primaryActionProvider;

    /**
     * Each element takes a PreinitNeuron and returns kotlin Unit. The set is forwarded as a
     * Provider, so it is not read here.
     */
    private final Provider<Set<Function1<PreinitNeuron, Unit>>> actionConfiguresProvider;

    /**
     * The same arrangement applies to callbacks that receive a MutableTask.
     */
    private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

    public Neuron_SingletonComponentModule_CreateTask1Factory(Provider<ProcessMatcher> matcherProvider,
                                                              Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider,
                                                              Provider<String[]> triggersProvider,
                                                              Provider<BuildableProvider<? extends PreinitNeuron>> primaryActionProvider,
                                                              Provider<Set<Function1<PreinitNeuron, Unit>>> actionConfiguresProvider,
                                                              Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
        this.matcherProvider = matcherProvider;
        this.processesProvider = processesProvider;
        this.tasksProvider = tasksProvider;
        this.triggersProvider = triggersProvider;
        this.primaryActionProvider = primaryActionProvider;
        this.actionConfiguresProvider = actionConfiguresProvider;
        this.taskConfiguresProvider = taskConfiguresProvider;
    }

    @Override
    public TaskHandle get() {
        // The first three arguments are resolved per call and the last four are the stored
        // Providers themselves, matching createTask1's parameter list position by position.
        return createTask1(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
    }

    public static Neuron_SingletonComponentModule_CreateTask1Factory create(
            Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
            Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
            Provider<BuildableProvider<? extends PreinitNeuron>> primaryActionProvider,
            Provider<Set<Function1<PreinitNeuron, Unit>>> actionConfiguresProvider,
            Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
        return new Neuron_SingletonComponentModule_CreateTask1Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
    }

    public static TaskHandle createTask1(
            ProcessMatcher matcher,
            String[] processes,
            TaskFactory tasks,
            Provider<String[]> triggers,
            Provider<BuildableProvider<? extends PreinitNeuron>> primaryAction,
            Provider<Set<Function1<PreinitNeuron, Unit>>> actionConfigures,
            Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
        // A null from createTask1 raises NullPointerException here, so callers always get a
        // non-null TaskHandle.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.createTask1(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures));
    }
}

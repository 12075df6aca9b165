/*
 * Dagger factory for the "comm.initEnvironment" TaskHandle. get() resolves the ProcessMatcher, the
 * processes array and the TaskFactory, then calls
 * Environment_SingletonComponentModule.createTask0. The triggers, main-action and both
 * configurator sets are handed over as Providers, so a process that fails the match never resolves
 * them. The static createTask0 does the same for callers holding resolved inputs.
 */
package gripper.generated;

import com.bilibili.gripper.container.environment.InitEnvironment;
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

public final class Environment_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  /**
   * Shares its String[] binding with triggersProvider, so both yield the same array.
   */
  private final Provider<String[]> processesProvider;

  /**
   * Feeds the TaskFactory parameter of the module method despite its name.
   */
  private final Provider<TaskFactory> tasksProvider;

  /**
   * Kept unresolved; the module reads it only once the process matches.
   */
  private final Provider<String[]> triggersProvider;

  /**
   * Passed lazily so InitEnvironment and its foundation are not built when the task is stubbed.
   */
  private final Provider<BuildableProvider<? extends InitEnvironment>> primaryActionProvider;

  /**
   * Configurators for the InitEnvironment action, applied inside doFirst before execute; an empty
   * set is valid.
   */
  private final Provider<Set<Function1<InitEnvironment, Unit>>> actionConfiguresProvider;

  /**
   * MutableTask configurators; the same set is also injected into the task1 factory.
   */
  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

  public Environment_SingletonComponentModule_CreateTask0Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitEnvironment>> primaryActionProvider,
      Provider<Set<Function1<InitEnvironment, Unit>>> actionConfiguresProvider,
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
    // Only the first three are resolved here; the remaining four are passed as Providers for the
    // module to read inside the task setup lambda.
    return createTask0(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
  }

  public static Environment_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitEnvironment>> primaryActionProvider,
      Provider<Set<Function1<InitEnvironment, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
    return new Environment_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes,
      TaskFactory factory, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitEnvironment>> primaryActionProvider,
      Provider<Set<Function1<InitEnvironment, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
    // A null TaskHandle from the module is rejected here; a mismatch still returns a stub handle,
    // not null.
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.createTask0(matcher, processes, factory, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider));
  }
}

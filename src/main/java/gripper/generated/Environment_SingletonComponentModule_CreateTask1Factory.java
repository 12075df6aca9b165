/*
 * Dagger factory for the "comm.initEnvironmentStart" TaskHandle. get() resolves the matcher,
 * processes, TaskFactory and the GEnvironment SettableProvider, and passes triggers, main action
 * and both configurator sets as Providers to Environment_SingletonComponentModule.createTask1. The
 * resolved settable is the singleton that the task's doFirst fills with getEnvService() after
 * InitEnvironmentStart runs. createTask1Output0 wraps the same settable, which carries
 * GEnvironment to its readers.
 */
package gripper.generated;

import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.gripper.container.environment.InitEnvironmentStart;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.SettableProvider;
import com.bilibili.lib.gripper.api.internal.TaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Environment_SingletonComponentModule_CreateTask1Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  /**
   * Same unqualified String[] binding as triggersProvider.
   */
  private final Provider<String[]> processesProvider;

  /**
   * Feeds the TaskFactory parameter despite its name.
   */
  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  /**
   * Lazy so InitEnvironmentStart is not created in processes that receive a stub handle.
   */
  private final Provider<BuildableProvider<? extends InitEnvironmentStart>> primaryActionProvider;

  /**
   * Applied to the action before execute; an empty set is valid.
   */
  private final Provider<Set<Function1<InitEnvironmentStart, Unit>>> actionConfiguresProvider;

  /**
   * Same shared set that task0's factory receives, so entries affect both tasks.
   */
  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

  /**
   * Yields the settable the task writes, not GEnvironment itself; passed to the module as
   * settableOutput0.
   */
  private final Provider<SettableProvider<GEnvironment>> environmentProvider;

  public Environment_SingletonComponentModule_CreateTask1Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitEnvironmentStart>> primaryActionProvider,
      Provider<Set<Function1<InitEnvironmentStart, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GEnvironment>> environmentProvider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.taskConfiguresProvider = taskConfiguresProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TaskHandle get() {
    // Unlike the four deferred Providers, the settable is resolved eagerly, so it is fetched even
    // when the process match fails and a stub is returned.
    return createTask1(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, environmentProvider.get());
  }

  public static Environment_SingletonComponentModule_CreateTask1Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitEnvironmentStart>> primaryActionProvider,
      Provider<Set<Function1<InitEnvironmentStart, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GEnvironment>> environmentProvider) {
    return new Environment_SingletonComponentModule_CreateTask1Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, environmentProvider);
  }

  public static TaskHandle createTask1(ProcessMatcher matcher, String[] processes,
      TaskFactory factory, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitEnvironmentStart>> primaryActionProvider,
      Provider<Set<Function1<InitEnvironmentStart, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      SettableProvider<GEnvironment> settableOutput0) {
    // A null TaskHandle from the module becomes an exception here.
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.createTask1(matcher, processes, factory, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, settableOutput0));
  }
}

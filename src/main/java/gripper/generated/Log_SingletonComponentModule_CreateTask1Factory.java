/*
 * Dagger factory that yields the "infra.blogCleanExpiredLog" TaskHandle through
 * Log_SingletonComponentModule.createTask1. get() resolves the matcher, the processes and the task
 * factory at once. It passes the triggers, the action provider and both configure sets as
 * Providers, so none of them is resolved when the process does not match. Unlike the init factory,
 * it carries no output holder because the clean task publishes nothing.
 */
package gripper.generated;

import com.bilibili.gripper.container.blog.CleanExpiredLogTask;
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

public final class Log_SingletonComponentModule_CreateTask1Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  /**
   * Resolved only inside the task's configuring lambda; the action provider names "infra.blogInit"
   * as its dependency.
   */
  private final Provider<BuildableProvider<? extends CleanExpiredLogTask>> primaryActionProvider;

  private final Provider<Set<Function1<CleanExpiredLogTask, Unit>>> actionConfiguresProvider;

  /**
   * Callbacks applied to the MutableTask after the module sets its "new_thread" executor, priority
   * and timeout.
   */
  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

  public Log_SingletonComponentModule_CreateTask1Factory(Provider<ProcessMatcher> matcherProvider,
      Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends CleanExpiredLogTask>> primaryActionProvider,
      Provider<Set<Function1<CleanExpiredLogTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.taskConfiguresProvider = taskConfiguresProvider;
  }

  /**
   * This class keeps no result, so every call builds a new handle; any scoping is applied outside
   * it.
   */
  @Override
  public TaskHandle get() {
    return createTask1(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
  }

  /**
   * Used by a component to obtain the factory; it forwards to the constructor.
   */
  public static Log_SingletonComponentModule_CreateTask1Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends CleanExpiredLogTask>> primaryActionProvider,
      Provider<Set<Function1<CleanExpiredLogTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
    return new Log_SingletonComponentModule_CreateTask1Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
  }

  /**
   * Static path to the module method; a null handle causes a NullPointerException instead of
   * entering the graph.
   */
  public static TaskHandle createTask1(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends CleanExpiredLogTask>> primaryAction,
      Provider<Set<Function1<CleanExpiredLogTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.createTask1(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures));
  }
}

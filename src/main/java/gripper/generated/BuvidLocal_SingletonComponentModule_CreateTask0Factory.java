/*
 * Wraps the module's "infra.initBuvid" task method as a Dagger Factory that produces a TaskHandle.
 * get() resolves the matcher, the process names, the task factory and the output slot right away.
 * It passes the triggers, the action and both configurer sets on as providers. They stay
 * unresolved until the module needs them: when the process does not match, the module returns a
 * stub handle and none of those four providers is read.
 */
package gripper.generated;

import com.bilibili.gripper.api.buvid.GDepBuvid;
import com.bilibili.gripper.container.buvid.local.InitBuvid;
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

public final class BuvidLocal_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  /**
   * Process names the matcher must accept before a real task is created.
   */
  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  /**
   * Trigger names, read only once the process matches.
   */
  private final Provider<String[]> triggersProvider;

  /**
   * Source of the InitBuvid action, read only inside the task's configure lambda.
   */
  private final Provider<BuildableProvider<? extends InitBuvid>> primaryActionProvider;

  private final Provider<Set<Function1<InitBuvid,Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask,Unit>>> taskConfiguresProvider;

  /**
   * Shared slot that the task fills with its GDepBuvid.
   */
  private final Provider<SettableProvider<GDepBuvid>> output0Provider;

  public BuvidLocal_SingletonComponentModule_CreateTask0Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitBuvid>> primaryActionProvider,
      Provider<Set<Function1<InitBuvid,Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask,Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GDepBuvid>> output0Provider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.taskConfiguresProvider = taskConfiguresProvider;
    this.output0Provider = output0Provider;
  }

  @Override
  public TaskHandle get() {
    // Example: in a process the matcher rejects, only the matcher, processes, tasks and output0
    // providers are read, and the triggers and action providers never are.
    return createTask0(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, output0Provider.get());
  }

  public static BuvidLocal_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitBuvid>> primaryActionProvider,
      Provider<Set<Function1<InitBuvid,Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask,Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GDepBuvid>> output0Provider) {
    return new BuvidLocal_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, output0Provider);
  }

  /**
   * Delegates to the module and throws NullPointerException if the handle it returns is null.
   */
  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends InitBuvid>> primaryActionProvider,
      Provider<Set<Function1<InitBuvid,Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask,Unit>>> taskConfiguresProvider,
      SettableProvider<GDepBuvid> output0) {
    return Preconditions.checkNotNullFromProvides(BuvidLocal_SingletonComponentModule.createTask0(matcher, processes, tasks, triggers, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, output0));
  }
}

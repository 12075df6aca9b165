/*
 * Supplies the TaskHandle for the task whose action is BLCrashNativeAnrInitTask by forwarding
 * seven inputs to G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask2. When get
 * runs, only the process matcher, the process list and the TaskFactory are resolved. The triggers,
 * the main action and both sets of configure functions travel as unresolved Provider objects, so
 * this class builds none of them and the module method decides whether and when to ask for them. A
 * null from the module method stops at checkNotNullFromProvides as a NullPointerException instead
 * of reaching a caller.
 */
package gripper.generated;

import com.bilibili.gripper.container.crashreport.BLCrashNativeAnrInitTask;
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

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  /**
   * Two separate String[] providers are held: processes, resolved in get, and triggers, passed
   * through unresolved. Swapping them in the constructor would still compile, since both have the
   * same type.
   */
  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  private final Provider<BuildableProvider<? extends BLCrashNativeAnrInitTask>> primaryActionProvider;

  /**
   * These functions take the action object itself, unlike taskConfiguresProvider, whose functions
   * take the MutableTask.
   */
  private final Provider<Set<Function1<BLCrashNativeAnrInitTask, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends BLCrashNativeAnrInitTask>> primaryActionProvider,
      Provider<Set<Function1<BLCrashNativeAnrInitTask, Unit>>> actionConfiguresProvider,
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
    // matcher, processes and tasks are resolved here on every call. The other four are passed as
    // Provider objects, so resolving them waits for the module method.
    return createTask2(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends BLCrashNativeAnrInitTask>> primaryActionProvider,
      Provider<Set<Function1<BLCrashNativeAnrInitTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask2Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider);
  }

  public static TaskHandle createTask2(ProcessMatcher matcher, String[] processes,
      TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashNativeAnrInitTask>> primaryActionProvider,
      Provider<Set<Function1<BLCrashNativeAnrInitTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider) {
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask2(matcher, processes, tasks, triggers, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider));
  }
}

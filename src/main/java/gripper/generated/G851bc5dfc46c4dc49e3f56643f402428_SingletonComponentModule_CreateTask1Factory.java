/*
 * Dagger factory that produces the TaskHandle for "infra.uploadBLCrash" by forwarding to the
 * module's createTask1. It has the same shape as the task 0 factory without the output holder.
 * get() resolves matcher, processes and tasks immediately and passes triggers, the action and both
 * configurer sets as Providers. The module therefore touches those only when the process matches
 * and the handle's configuration lambda runs. A null handle from the module is rejected.
 */
package gripper.generated;

import com.bilibili.gripper.container.crashreport.BLCrashUploadTask;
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

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcher;

  private final Provider<String[]> processes;

  private final Provider<TaskFactory> tasks;

  private final Provider<String[]> triggers;

  /**
   * The upload action depends on a required callback; it is left unresolved here so a non-matching
   * process never builds it.
   */
  private final Provider<BuildableProvider<? extends BLCrashUploadTask>> primaryAction;

  private final Provider<Set<Function1<BLCrashUploadTask, Unit>>> actionConfigures;

  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfigures;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1Factory(
      Provider<ProcessMatcher> matcher, Provider<String[]> processes,
      Provider<TaskFactory> tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashUploadTask>> primaryAction,
      Provider<Set<Function1<BLCrashUploadTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
    this.matcher = matcher;
    this.processes = processes;
    this.tasks = tasks;
    this.triggers = triggers;
    this.primaryAction = primaryAction;
    this.actionConfigures = actionConfigures;
    this.taskConfigures = taskConfigures;
  }

  @Override
  public TaskHandle get() {
    // Only matcher, processes and tasks are needed before the process check; the remaining four
    // stay lazy.
    return createTask1(matcher.get(), processes.get(), tasks.get(), triggers, primaryAction, actionConfigures, taskConfigures);
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1Factory create(
      Provider<ProcessMatcher> matcher,
      Provider<String[]> processes,
      Provider<TaskFactory> tasks,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashUploadTask>> primaryAction,
      Provider<Set<Function1<BLCrashUploadTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
    // Only builds the factory; nothing is resolved until get().
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask1Factory(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures);
  }

  public static TaskHandle createTask1(ProcessMatcher matcher,
      String[] processes, TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashUploadTask>> primaryAction,
      Provider<Set<Function1<BLCrashUploadTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
    // Throws a NullPointerException if createTask1 returns null, so a non-matching process still
    // yields the stub handle rather than null.
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask1(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures));
  }
}

/*
 * Dagger factory that produces the TaskHandle for "infra.initBLCrash" by forwarding to the
 * module's createTask0. It keeps one Provider per parameter. In get(), matcher, processes, tasks
 * and output0 are resolved immediately, while triggers, the action and both configurer sets stay
 * as Providers. The module then resolves those only after the process check passes. A null result
 * from the module method is rejected.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.gripper.container.crashreport.BLCrashInitTask;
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

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcher;

  private final Provider<String[]> processes;

  private final Provider<TaskFactory> tasks;

  private final Provider<String[]> triggers;

  private final Provider<BuildableProvider<? extends BLCrashInitTask>> primaryAction;

  private final Provider<Set<Function1<BLCrashInitTask, Unit>>> actionConfigures;

  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfigures;

  /**
   * The module binds this holder as a singleton, so the value written by the task is the one
   * createTask0Output0 hands out.
   */
  private final Provider<SettableProvider<GBLCrash>> output0;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Factory(
      Provider<ProcessMatcher> matcher, Provider<String[]> processes,
      Provider<TaskFactory> tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashInitTask>> primaryAction,
      Provider<Set<Function1<BLCrashInitTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
      Provider<SettableProvider<GBLCrash>> output0) {
    this.matcher = matcher;
    this.processes = processes;
    this.tasks = tasks;
    this.triggers = triggers;
    this.primaryAction = primaryAction;
    this.actionConfigures = actionConfigures;
    this.taskConfigures = taskConfigures;
    this.output0 = output0;
  }

  @Override
  public TaskHandle get() {
    // Only four dependencies are resolved here. Passing the other four unresolved means a
    // non-matching process never constructs the action or reads the configurer sets.
    return createTask0(matcher.get(), processes.get(), tasks.get(), triggers, primaryAction, actionConfigures, taskConfigures, output0.get());
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcher,
      Provider<String[]> processes,
      Provider<TaskFactory> tasks,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashInitTask>> primaryAction,
      Provider<Set<Function1<BLCrashInitTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
      Provider<SettableProvider<GBLCrash>> output0) {
    // Only builds the factory; no dependency is resolved until get() is called.
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Factory(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures, output0);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher,
      String[] processes, TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLCrashInitTask>> primaryAction,
      Provider<Set<Function1<BLCrashInitTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
      SettableProvider<GBLCrash> output0) {
    // checkNotNullFromProvides throws a NullPointerException if createTask0 returns null, so
    // callers always receive a handle, possibly the stub one.
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask0(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures, output0));
  }
}

/*
 * Lets Dagger obtain the crash-report TaskHandle. get() resolves the process matcher,
 * primary-process list and TaskFactory at call time. Triggers, main action and both configure sets
 * pass through as Providers, so they are resolved only if the module's createTask0 gets past its
 * process check. The static createTask0 adds a non-null check over the module method.
 */
package gripper.generated;

import com.bilibili.gripper.container.crashreport.InitCrashReportTask;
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

/**
 * Holds only Providers, so constructing it resolves nothing.
 */
public final class Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  /**
   * Resolved on each get() and used at once for the process check.
   */
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> primaryProcessesProvider;

  private final Provider<TaskFactory> taskFactoryProvider;

  /**
   * Passed through unresolved, so the trigger array is never fetched in a process the matcher
   * rejects.
   */
  private final Provider<String[]> triggersProvider;

  /**
   * Also passed through unresolved and resolved only inside the task-configuration lambda.
   */
  private final Provider<BuildableProvider<? extends InitCrashReportTask>> mainActionProvider;

  /**
   * Passed through as a Provider to the helper that applies action configures when the task runs.
   */
  private final Provider<Set<Function1<InitCrashReportTask, Unit>>> actionConfiguresProvider;

  /**
   * Passed through as a Provider to the helper that applies task configures.
   */
  private final Provider<Set<Function1<MutableTask, Unit>>> configuresProvider;

  /**
   * Only stores its arguments, so dependency cycles among the Providers cannot fail here.
   */
  public Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0Factory(
      Provider<ProcessMatcher> matcherProvider,
      Provider<String[]> primaryProcessesProvider, Provider<TaskFactory> taskFactoryProvider,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitCrashReportTask>> mainActionProvider,
      Provider<Set<Function1<InitCrashReportTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider) {
    this.matcherProvider = matcherProvider;
    this.primaryProcessesProvider = primaryProcessesProvider;
    this.taskFactoryProvider = taskFactoryProvider;
    this.triggersProvider = triggersProvider;
    this.mainActionProvider = mainActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.configuresProvider = configuresProvider;
  }

  @Override
  public TaskHandle get() {
    // Calls get() on exactly three of the seven Providers and forwards the other four unchanged.
    return createTask0(matcherProvider.get(), primaryProcessesProvider.get(), taskFactoryProvider.get(), triggersProvider, mainActionProvider, actionConfiguresProvider, configuresProvider);
  }

  /**
   * Static entry used when wiring the component, equivalent to the constructor.
   */
  public static Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider,
      Provider<String[]> primaryProcessesProvider, Provider<TaskFactory> taskFactoryProvider,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitCrashReportTask>> mainActionProvider,
      Provider<Set<Function1<InitCrashReportTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider) {
    return new Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule_CreateTask0Factory(matcherProvider, primaryProcessesProvider, taskFactoryProvider, triggersProvider, mainActionProvider, actionConfiguresProvider, configuresProvider);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher,
      String[] primaryProcesses, TaskFactory taskFactory,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitCrashReportTask>> mainActionProvider,
      Provider<Set<Function1<InitCrashReportTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider) {
    // Throws NullPointerException if createTask0 returns null, so both the stub and the real
    // handle must be non-null.
    return Preconditions.checkNotNullFromProvides(Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule.createTask0(matcher, primaryProcesses, taskFactory, triggersProvider, mainActionProvider, actionConfiguresProvider, configuresProvider));
  }
}

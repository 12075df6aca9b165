/*
 * Dagger factory that yields the "infra.blogInit" TaskHandle by delegating to
 * Log_SingletonComponentModule.createTask0. It holds one Provider per parameter. get() resolves
 * the matcher, the processes, the task factory and the GLog holder immediately. It passes the
 * triggers, the primary action and both configure sets on still wrapped, so createTask0 resolves
 * them only once the process matches. The static createTask0 turns a null result into an
 * exception.
 */
package gripper.generated;

import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.container.blog.BLogInitTask;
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

public final class Log_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  /**
   * Wrapped so the BLogInitTask action provider is fetched only inside the task's configuring
   * lambda.
   */
  private final Provider<BuildableProvider<? extends BLogInitTask>> primaryActionProvider;

  private final Provider<Set<Function1<BLogInitTask, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

  /**
   * Supplies the SettableProvider<GLog> that the task's action fills with the log after executing.
   */
  private final Provider<SettableProvider<GLog>> o0Provider;

  public Log_SingletonComponentModule_CreateTask0Factory(Provider<ProcessMatcher> matcherProvider,
      Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends BLogInitTask>> primaryActionProvider,
      Provider<Set<Function1<BLogInitTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GLog>> o0Provider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.taskConfiguresProvider = taskConfiguresProvider;
    this.o0Provider = o0Provider;
  }

  /**
   * Nothing is cached in this class: each call invokes createTask0 again, and any single-instance
   * scoping comes from whoever wraps this factory.
   */
  @Override
  public TaskHandle get() {
    // Four inputs are unwrapped here and four are handed over as Providers, mirroring the
    // parameter types of createTask0.
    return createTask0(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, o0Provider.get());
  }

  /**
   * Used by a component to build the factory; it only forwards to the constructor.
   */
  public static Log_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends BLogInitTask>> primaryActionProvider,
      Provider<Set<Function1<BLogInitTask, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GLog>> o0Provider) {
    return new Log_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, o0Provider);
  }

  /**
   * Callable without a factory instance; checkNotNullFromProvides throws NullPointerException if
   * the module method ever returns null.
   */
  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes,
      TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLogInitTask>> primaryAction,
      Provider<Set<Function1<BLogInitTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures, SettableProvider<GLog> output) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.createTask0(matcher, processes, tasks, triggers, primaryAction, actionConfigures, taskConfigures, output));
  }
}

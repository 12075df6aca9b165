/*
 * Dagger Factory that produces the "infra.foundation" TaskHandle by delegating to
 * Foundation_SingletonComponentModule.createTask0. It holds one Provider per dependency. On get it
 * resolves the matcher, process list, task factory and output slot at once, and passes on the
 * triggers, main action and both configurer sets as Providers, so the module reads them only if
 * the task is created and configured. The static create and createTask0 build the factory or call
 * the binding without an instance.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.foundation.InitFoundation;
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

public final class Foundation_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  /**
   * Both this and triggersProvider are Provider of String[], so swapping the two constructor
   * arguments would still compile; keep their order.
   */
  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  private final Provider<BuildableProvider<? extends InitFoundation>> primaryActionProvider;

  private final Provider<Set<Function1<InitFoundation, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> configuresProvider;

  /**
   * Resolved on each get; when it is bound to the module's singleton provideTask0Output0, the
   * handle writes into the same slot that the output BuildableProvider reads.
   */
  private final Provider<SettableProvider<GFoundation>> outputProvider;

  public Foundation_SingletonComponentModule_CreateTask0Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitFoundation>> primaryActionProvider,
      Provider<Set<Function1<InitFoundation, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider,
      Provider<SettableProvider<GFoundation>> outputProvider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.configuresProvider = configuresProvider;
    this.outputProvider = outputProvider;
  }

  @Override
  public TaskHandle get() {
    // Resolving triggersProvider or primaryActionProvider here instead of passing them would
    // create the action even in processes where createTask0 returns a stub.
    return createTask0(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider, outputProvider.get());
  }

  public static Foundation_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitFoundation>> primaryActionProvider,
      Provider<Set<Function1<InitFoundation, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider,
      Provider<SettableProvider<GFoundation>> outputProvider) {
    return new Foundation_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider, outputProvider);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitFoundation>> primaryActionProvider,
      Provider<Set<Function1<InitFoundation, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider,
      SettableProvider<GFoundation> outputProvider) {
    // A null from the module method becomes an exception, so the map never receives a null
    // TaskHandle.
    return Preconditions.checkNotNullFromProvides(Foundation_SingletonComponentModule.createTask0(matcher, processes, tasks, triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider, outputProvider));
  }
}

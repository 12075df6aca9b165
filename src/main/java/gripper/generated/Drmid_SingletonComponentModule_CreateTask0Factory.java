/*
 * Dagger Factory<TaskHandle> that obtains the "infra.initDrmId" task handle from
 * Drmid_SingletonComponentModule.createTask0. The constructor stores one Provider per parameter.
 * get() resolves the matcher, processes, task factory and output provider at once, but passes
 * triggers, action and both configurer sets through as Providers. The module method then resolves
 * those only when the process matches, or later inside the task's configuration lambda.
 */
package gripper.generated;

import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.gripper.container.drmid.InitDrmId;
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

public final class Drmid_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  /**
   * Each field is only ever read through get() or passed on; the constructor stores them and
   * nothing reassigns them.
   */
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  /**
   * Never resolved here: the module method calls triggers.get() only after the process check
   * passes.
   */
  private final Provider<String[]> triggersProvider;

  /**
   * Passed unresolved, so the InitDrmId BuildableProvider is created only when the task
   * configuration lambda runs.
   */
  private final Provider<BuildableProvider<? extends InitDrmId>> actionProvider;

  private final Provider<Set<Function1<InitDrmId, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> configuresProvider;

  private final Provider<SettableProvider<GDrmId>> outputServiceProvider;

  /**
   * Does no work besides storing providers; nothing is resolved until get() is called.
   */
  public Drmid_SingletonComponentModule_CreateTask0Factory(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitDrmId>> actionProvider,
      Provider<Set<Function1<InitDrmId, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider,
      Provider<SettableProvider<GDrmId>> outputServiceProvider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.actionProvider = actionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.configuresProvider = configuresProvider;
    this.outputServiceProvider = outputServiceProvider;
  }

  @Override
  public TaskHandle get() {
    // Four dependencies are resolved on every call, even when the process does not match and a
    // stub handle is returned. The other four stay lazy, so a non-matching process never builds
    // triggers, the action or the configurer sets.
    return createTask0(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, actionProvider, actionConfiguresProvider, configuresProvider, outputServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor, used to build the factory with its eight providers.
   */
  public static Drmid_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitDrmId>> actionProvider,
      Provider<Set<Function1<InitDrmId, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider,
      Provider<SettableProvider<GDrmId>> outputServiceProvider) {
    return new Drmid_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, actionProvider, actionConfiguresProvider, configuresProvider, outputServiceProvider);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes,
      TaskFactory tasks, Provider<String[]> triggers, Provider<BuildableProvider<? extends InitDrmId>> action,
      Provider<Set<Function1<InitDrmId, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> configures, SettableProvider<GDrmId> outputService) {
    // Delegates to the module and rejects a null handle with a NullPointerException. The
    // non-matching path returns tasks.stubHandle(), so that case also has to return a non-null
    // value.
    return Preconditions.checkNotNullFromProvides(Drmid_SingletonComponentModule.createTask0(matcher, processes, tasks, triggers, action, actionConfigures, configures, outputService));
  }
}

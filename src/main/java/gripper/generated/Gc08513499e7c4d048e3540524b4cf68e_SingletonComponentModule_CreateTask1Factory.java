package gripper.generated;

import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.example.gripper.TrackSetupTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  private final Provider<BuildableProvider<? extends TrackSetupTask>> primaryActionProvider;

  private final Provider<Set<Function1<TrackSetupTask, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> configuresProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1Factory(Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider, Provider<BuildableProvider<? extends TrackSetupTask>> primaryActionProvider, Provider<Set<Function1<TrackSetupTask, Unit>>> actionConfiguresProvider, Provider<Set<Function1<MutableTask, Unit>>> configuresProvider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.tasksProvider = tasksProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.configuresProvider = configuresProvider;
  }

  @Override
  public TaskHandle get() {
    return createTask1(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider);
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1Factory create(Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider, Provider<BuildableProvider<? extends TrackSetupTask>> primaryActionProvider, Provider<Set<Function1<TrackSetupTask, Unit>>> actionConfiguresProvider, Provider<Set<Function1<MutableTask, Unit>>> configuresProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask1Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider);
  }

  public static TaskHandle createTask1(ProcessMatcher matcher, String[] processes, TaskFactory tasks, Provider<String[]> triggers, Provider<BuildableProvider<? extends TrackSetupTask>> primaryAction, Provider<Set<Function1<TrackSetupTask, Unit>>> actionConfigures, Provider<Set<Function1<MutableTask, Unit>>> configures) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createTask1(matcher, processes, tasks, triggers, primaryAction, actionConfigures, configures));
  }
}

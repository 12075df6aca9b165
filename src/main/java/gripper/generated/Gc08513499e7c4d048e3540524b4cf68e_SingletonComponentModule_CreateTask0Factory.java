package gripper.generated;

import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.SettableProvider;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.example.gripper.ConnectMonitorInitTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> tasksProvider;

  private final Provider<String[]> triggersProvider;

  private final Provider<BuildableProvider<? extends ConnectMonitorInitTask>> primaryActionProvider;

  private final Provider<Set<Function1<ConnectMonitorInitTask, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> configuresProvider;

  private final Provider<SettableProvider<GConnectivity>> outputProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Factory(Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider, Provider<BuildableProvider<? extends ConnectMonitorInitTask>> primaryActionProvider, Provider<Set<Function1<ConnectMonitorInitTask, Unit>>> actionConfiguresProvider, Provider<Set<Function1<MutableTask, Unit>>> configuresProvider, Provider<SettableProvider<GConnectivity>> outputProvider) {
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
    return createTask0(matcherProvider.get(), processesProvider.get(), tasksProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider, outputProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Factory create(Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider, Provider<TaskFactory> tasksProvider, Provider<String[]> triggersProvider, Provider<BuildableProvider<? extends ConnectMonitorInitTask>> primaryActionProvider, Provider<Set<Function1<ConnectMonitorInitTask, Unit>>> actionConfiguresProvider, Provider<Set<Function1<MutableTask, Unit>>> configuresProvider, Provider<SettableProvider<GConnectivity>> outputProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, tasksProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, configuresProvider, outputProvider);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks, Provider<String[]> triggers, Provider<BuildableProvider<? extends ConnectMonitorInitTask>> primaryAction, Provider<Set<Function1<ConnectMonitorInitTask, Unit>>> actionConfigures, Provider<Set<Function1<MutableTask, Unit>>> configures, SettableProvider<GConnectivity> output) {
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.createTask0(matcher, processes, tasks, triggers, primaryAction, actionConfigures, configures, output));
  }
}

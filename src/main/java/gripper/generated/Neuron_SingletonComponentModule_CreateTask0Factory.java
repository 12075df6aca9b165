/*
 * Dagger factory that produces the infra.initNeuron TaskHandle by gathering the inputs of
 * Neuron_SingletonComponentModule.createTask0 from Providers. create only stores the providers.
 * get resolves some of them and forwards the rest untouched. The static createTask0 calls the
 * module method and rejects a null result.
 */
package gripper.generated;

import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.gripper.container.neuron.InitNeuron;
import com.bilibili.lib.gripper.api.Gripper;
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

public final class Neuron_SingletonComponentModule_CreateTask0Factory implements Factory<TaskHandle> {
  private final Provider<ProcessMatcher> matcherProvider;

  private final Provider<String[]> processesProvider;

  private final Provider<TaskFactory> taskFactoryProvider;

  /**
   * Kept as a Provider and forwarded unresolved, because the module reads triggers only after the
   * process check passes.
   */
  private final Provider<String[]> triggersProvider;

  /**
   * Forwarded as a Provider, so the InitNeuron action provider is fetched only inside the task's
   * configure lambda.
   */
  private final Provider<BuildableProvider<? extends InitNeuron>> primaryActionProvider;

  private final Provider<Set<Function1<InitNeuron, Unit>>> actionConfiguresProvider;

  private final Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider;

  private final Provider<SettableProvider<GNeurons>> output0Provider;

  private final Provider<SettableProvider<Gripper.Tracker>> output1Provider;

  /**
   * The field order must match createTask0's parameter order, since get() passes values
   * positionally.
   */
  public Neuron_SingletonComponentModule_CreateTask0Factory(Provider<ProcessMatcher> matcherProvider,
      Provider<String[]> processesProvider, Provider<TaskFactory> taskFactoryProvider,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitNeuron>> primaryActionProvider,
      Provider<Set<Function1<InitNeuron, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GNeurons>> output0Provider,
      Provider<SettableProvider<Gripper.Tracker>> output1Provider) {
    this.matcherProvider = matcherProvider;
    this.processesProvider = processesProvider;
    this.taskFactoryProvider = taskFactoryProvider;
    this.triggersProvider = triggersProvider;
    this.primaryActionProvider = primaryActionProvider;
    this.actionConfiguresProvider = actionConfiguresProvider;
    this.taskConfiguresProvider = taskConfiguresProvider;
    this.output0Provider = output0Provider;
    this.output1Provider = output1Provider;
  }

  @Override
  public TaskHandle get() {
    // Matcher, processes, task factory and both output holders are resolved now. Triggers, the
    // primary action and the two configurer sets go through as Providers, matching the module
    // signature, so they are built only if the task is created.
    return createTask0(matcherProvider.get(), processesProvider.get(), taskFactoryProvider.get(), triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, output0Provider.get(), output1Provider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public static Neuron_SingletonComponentModule_CreateTask0Factory create(
      Provider<ProcessMatcher> matcherProvider, Provider<String[]> processesProvider,
      Provider<TaskFactory> taskFactoryProvider, Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitNeuron>> primaryActionProvider,
      Provider<Set<Function1<InitNeuron, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfiguresProvider,
      Provider<SettableProvider<GNeurons>> output0Provider,
      Provider<SettableProvider<Gripper.Tracker>> output1Provider) {
    return new Neuron_SingletonComponentModule_CreateTask0Factory(matcherProvider, processesProvider, taskFactoryProvider, triggersProvider, primaryActionProvider, actionConfiguresProvider, taskConfiguresProvider, output0Provider, output1Provider);
  }

  public static TaskHandle createTask0(ProcessMatcher matcher, String[] processes,
      TaskFactory taskFactory, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends InitNeuron>> primaryAction,
      Provider<Set<Function1<InitNeuron, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
      SettableProvider<GNeurons> output0, SettableProvider<Gripper.Tracker> output1) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null; otherwise
    // the module's handle, stub or real, is returned unchanged.
    return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.createTask0(matcher, processes, taskFactory, triggers, primaryAction, actionConfigures, taskConfigures, output0, output1));
  }
}

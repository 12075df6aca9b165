/*
 * Registers two startup tasks in the dependency graph, keyed "infra.initNeuron" and
 * "infra.preinitNeuron". Each task's action object is built lazily through a BuildableProvider
 * from its service dependencies. A task handle is created only when the process matcher accepts
 * the configured processes, and its doFirst step applies any contributed action configurers before
 * running the action. The init task publishes two results, a GNeurons and a Gripper.Tracker, by
 * filling singleton SettableProviders after its action runs. The matching BuildableProviders
 * report "infra.initNeuron" as their only dependency, so consumers of those results are tied to
 * that task.
 */
package gripper.generated;

import com.bilibili.gripper.api.account.GAccount;
import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.gripper.api.base.GFingerprintService;
import com.bilibili.gripper.api.base.GPreAssChannelProvider;
import com.bilibili.gripper.api.base.GUserProtocolController;
import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.legacy.abtest.GABTest;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.api.network.GNetwork;
import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.gripper.container.neuron.InitNeuron;
import com.bilibili.gripper.container.neuron.PreinitNeuron;
import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.GenerateHelper;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.google.common.base.Optional;

import dagger.Binds;
import dagger.BindsOptionalOf;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import dagger.multibindings.StringKey;

import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@dagger.Module
abstract class Neuron_SingletonComponentModule {

  /**
   * Declares the action-configurer set even when no module contributes to it, so createTask0
   * receives an empty set instead of failing with a missing binding.
   */
  @Multibinds abstract Set<Function1<InitNeuron, Unit>> multibindsTask0ActionConfigures();

  /**
   * Same empty-set guarantee for the task-level configurers that createTask0 applies to the
   * MutableTask.
   */
  @Multibinds abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GNetwork> bindsTask0MainActionOptionalParam5();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GABTest> bindsTask0MainActionOptionalParam6();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GAccount> bindsTask0MainActionOptionalParam7();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GLog> bindsTask0MainActionOptionalParam8();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GUserProtocolController> bindsTask0MainActionOptionalParam9();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GFingerprintService> bindsTask0MainActionOptionalParam10();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GPreAssChannelProvider> bindsTask0MainActionOptionalParam11();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GNeurons.Callback> bindsTask0MainActionOptionalParam12();

  @BindsOptionalOf
  abstract BuildableProvider<? extends GNeurons.EventIdFilter> bindsTask0MainActionOptionalParam13();

  /**
   * Optional log for the preinit task, which createTask1MainAction receives as an Optional in the
   * same way.
   */
  @BindsOptionalOf abstract BuildableProvider<? extends GLog> bindsTask1MainActionOptionalParam1();

  @Multibinds abstract Set<Function1<PreinitNeuron, Unit>> multibindsTask1ActionConfigures();

  @Multibinds abstract Set<Function1<MutableTask, Unit>> multibindsTask1Configures();

  /**
   * Returns a provider and does no building itself: the first lambda constructs the InitNeuron
   * only when that provider is built. At that point the required services are taken with safeGet
   * and the optional ones through GenerateHelper. The second lambda reports dependencies to the
   * visitor. Environment is passed to the constructor as the provider itself, so it is neither
   * fetched here nor walked by the visitor.
   */
  @Provides
  static BuildableProvider<? extends InitNeuron> createTask0MainAction(
      final ServiceFactoryInternal services,
      final BuildableProvider<? extends GFoundation> foundation,
      final BuildableProvider<? extends GBuvid> buvid,
      final BuildableProvider<? extends GDynamicConfig> dynamicConfig,
      final BuildableProvider<? extends GConnectivity> connectivity,
      final BuildableProvider<? extends GEnvironment> environment,
      final Optional<BuildableProvider<? extends GNetwork>> network,
      final Optional<BuildableProvider<? extends GABTest>> abTest,
      final Optional<BuildableProvider<? extends GAccount>> account,
      final Optional<BuildableProvider<? extends GLog>> log,
      final Optional<BuildableProvider<? extends GUserProtocolController>> userProtocol,
      final Optional<BuildableProvider<? extends GFingerprintService>> fingerprint,
      final Optional<BuildableProvider<? extends GPreAssChannelProvider>> preAssChannel,
      final Optional<BuildableProvider<? extends GNeurons.Callback>> callback,
      final Optional<BuildableProvider<? extends GNeurons.EventIdFilter>> eventIdFilter) {
    return services.createBuildableService(
        false,
        () -> new InitNeuron(
            foundation.safeGet(),
            buvid.safeGet(),
            dynamicConfig.safeGet(),
            connectivity.safeGet(),
            environment, // handed over as the provider itself, not its value
            GenerateHelper.safeGetOptionalBuildableProviderValue(network),
            GenerateHelper.safeGetOptionalBuildableProviderValue(abTest),
            GenerateHelper.safeGetOptionalBuildableProviderValue(account),
            GenerateHelper.safeGetOptionalBuildableProviderValue(log),
            GenerateHelper.safeGetOptionalBuildableProviderValue(userProtocol),
            GenerateHelper.safeGetOptionalBuildableProviderValue(fingerprint),
            GenerateHelper.safeGetOptionalBuildableProviderValue(preAssChannel),
            GenerateHelper.safeGetOptionalBuildableProviderValue(callback),
            GenerateHelper.safeGetOptionalBuildableProviderValue(eventIdFilter)),
        (visitor) -> {
          // Visits follow constructor argument order, with environment left out; adding a
          // constructor argument means adding its visit here as well.
          foundation.visitDependencies(visitor);
          buvid.visitDependencies(visitor);
          dynamicConfig.visitDependencies(visitor);
          connectivity.visitDependencies(visitor);
          GenerateHelper.visitOptionalBuildableProvider(network, visitor);
          GenerateHelper.visitOptionalBuildableProvider(abTest, visitor);
          GenerateHelper.visitOptionalBuildableProvider(account, visitor);
          GenerateHelper.visitOptionalBuildableProvider(log, visitor);
          GenerateHelper.visitOptionalBuildableProvider(userProtocol, visitor);
          GenerateHelper.visitOptionalBuildableProvider(fingerprint, visitor);
          GenerateHelper.visitOptionalBuildableProvider(preAssChannel, visitor);
          GenerateHelper.visitOptionalBuildableProvider(callback, visitor);
          GenerateHelper.visitOptionalBuildableProvider(eventIdFilter, visitor);
        });
  }

  /**
   * Singleton, so the holder that createTask0's doFirst fills with setValue is the same one every
   * GNeurons consumer reads through createTask0Output0.
   */
  @Provides
  @Singleton
  static SettableProvider<GNeurons> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    return factory.createSettableProvider();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GNeurons> createTask0Output0(
      ServiceFactoryInternal services, Provider<SettableProvider<GNeurons>> output0) {
    return services.createBuildableService(
        false, output0.get(), (visitor) -> visitor.invoke("infra.initNeuron"));
  }

  /**
   * Unscoped, so each injection of a plain GNeurons calls get() on the singleton wrapper again.
   */
  @Provides
  static GNeurons getRawFromTask0Output0(BuildableProvider<? extends GNeurons> provider) {
    return provider.get();
  }

  /**
   * Singleton holder for the tracker, filled by the same doFirst step that fills the GNeurons
   * holder.
   */
  @Provides
  @Singleton
  static SettableProvider<Gripper.Tracker> provideTask0Output1(HiddenTypeFactoryInternal factory) {
    return factory.createSettableProvider();
  }

  /**
   * Like createTask0Output0, ties the tracker service to the "infra.initNeuron" task through the
   * visitor.
   */
  @Provides
  @Singleton
  static BuildableProvider<? extends Gripper.Tracker> createTask0Output1(
      ServiceFactoryInternal services, Provider<SettableProvider<Gripper.Tracker>> output1) {
    return services.createBuildableService(
        false, output1.get(), (visitor) -> visitor.invoke("infra.initNeuron"));
  }

  /**
   * Unscoped, so each injection of a plain Gripper.Tracker calls get() on the singleton wrapper.
   */
  @Provides
  static Gripper.Tracker getRawFromTask0Output1(
      BuildableProvider<? extends Gripper.Tracker> provider) {
    return provider.get();
  }

  /**
   * Contributes the init task's handle to a map keyed by task name. Triggers, the action and both
   * configurer sets arrive as Providers, so none of them is resolved when the process check fails.
   */
  @Provides
  @IntoMap
  @StringKey("infra.initNeuron")
  @Singleton
  static TaskHandle createTask0(
      ProcessMatcher matcher,
      String[] processes,
      TaskFactory taskFactory,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends InitNeuron>> primaryAction,
      Provider<Set<Function1<InitNeuron, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
      SettableProvider<GNeurons> output0,
      SettableProvider<Gripper.Tracker> output1) {
    // When the matcher rejects processes, a stub handle is returned and this task never fills
    // either output holder.
    if (!matcher.matches(processes)) {
      return taskFactory.stubHandle();
    }
    return taskFactory.createHandle(
        "infra.initNeuron",
        triggers.get(),
        (task) -> {
          // The action provider is fetched inside the configure lambda and registered with
          // dependsOn before doFirst builds it with safeGet.
          final BuildableProvider<? extends InitNeuron> actionProvider = primaryAction.get();
          task.dependsOn(actionProvider);
          // Synchronous, unlike infra.preinitNeuron; priority 0, executor "any", and a timeout of
          // 15000 ms, which is 15 seconds.
          task.setAsync(/* isAsync = */ false);
          task.setPriority(/* priority = */ 0);
          task.setExecutor(/* executor = */ "any");
          task.timeoutMillis(/* timeoutMillis = */ 15000L);
          task.doFirst(
              (it) -> {
                // Configurers run on the built action before execute so they can adjust it. Both
                // outputs are read only after execute returns, so getOut and getGripperTracker are
                // taken from the executed action.
                final InitNeuron action = actionProvider.safeGet();
                GenerateHelper.configureTaskAction(action, actionConfigures);
                action.execute(it);
                output0.setValue(action.getOut());
                output1.setValue(action.getGripperTracker());
                return null;
              });
          // Task-level configurers run after the settings and doFirst above have been applied to
          // the task.
          GenerateHelper.configureMutableTask(task, taskConfigures);
          return null;
        });
  }

  /**
   * Builds the PreinitNeuron from foundation and the optional log only when the returned provider
   * is built; the visitor reports exactly those two dependencies.
   */
  @Provides
  static BuildableProvider<? extends PreinitNeuron> createTask1MainAction(
      final ServiceFactoryInternal services,
      final BuildableProvider<? extends GFoundation> foundation,
      final Optional<BuildableProvider<? extends GLog>> log) {
    return services.createBuildableService(
        false,
        () -> new PreinitNeuron(
            foundation.safeGet(), GenerateHelper.safeGetOptionalBuildableProviderValue(log)),
        (visitor) -> {
          foundation.visitDependencies(visitor);
          GenerateHelper.visitOptionalBuildableProvider(log, visitor);
        });
  }

  /**
   * Contributes the preinit task's handle under "infra.preinitNeuron", using the same lazy
   * Provider arguments as createTask0 but with no output holders.
   */
  @Provides
  @IntoMap
  @StringKey("infra.preinitNeuron")
  @Singleton
  static TaskHandle createTask1(
      ProcessMatcher matcher,
      String[] processes,
      TaskFactory taskFactory,
      Provider<String[]> triggers,
      Provider<BuildableProvider<? extends PreinitNeuron>> primaryAction,
      Provider<Set<Function1<PreinitNeuron, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
    // A rejected process gets a stub handle, so the action provider and triggers are never
    // resolved.
    if (!matcher.matches(processes)) {
      return taskFactory.stubHandle();
    }
    return taskFactory.createHandle(
        "infra.preinitNeuron",
        triggers.get(),
        (task) -> {
          final BuildableProvider<? extends PreinitNeuron> actionProvider = primaryAction.get();
          task.dependsOn(actionProvider);
          // Asynchronous, unlike infra.initNeuron; its other settings match the init task, and
          // doFirst only configures and executes the action, with nothing published afterwards.
          task.setAsync(/* isAsync = */ true);
          task.setPriority(/* priority = */ 0);
          task.setExecutor(/* executor = */ "any");
          task.timeoutMillis(/* timeoutMillis = */ 15000L);
          task.doFirst(
              (it) -> {
                final PreinitNeuron action = actionProvider.safeGet();
                GenerateHelper.configureTaskAction(action, actionConfigures);
                action.execute(it);
                return null;
              });
          GenerateHelper.configureMutableTask(task, taskConfigures);
          return null;
        });
  }

  /**
   * Puts the bound triggers array into a String[] map under the init task's name.
   */
  @Binds
  @IntoMap
  @StringKey("infra.initNeuron")
  abstract String[] triggersMappingForTask0(String[] triggers);

  /**
   * Same triggers mapping for the preinit task's name.
   */
  @Binds
  @IntoMap
  @StringKey("infra.preinitNeuron")
  abstract String[] triggersMappingForTask1(String[] triggers);
}

/*
 * Dagger factory supplying the BuildableProvider for the InitNeuron action of the infra.initNeuron
 * task. It holds one Provider for each argument of
 * Neuron_SingletonComponentModule.createTask0MainAction: the service factory, five required
 * service providers and nine Optional ones. get() resolves every Provider and passes the results
 * to the static createTask0MainAction, which calls the module and rejects a null result. Resolving
 * these Providers yields provider objects and Optionals, not built services. The InitNeuron and
 * its services are built only later, through the BuildableProvider that is returned.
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
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends InitNeuron>> {
  /**
   * Supplies the ServiceFactoryInternal that wraps the InitNeuron constructor and visitor into a
   * buildable service.
   */
  private final Provider<ServiceFactoryInternal> servicesProvider;

  /**
   * Required dependency: its value is taken with safeGet when the InitNeuron is constructed, and
   * its dependencies are reported by the visitor.
   */
  private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

  private final Provider<BuildableProvider<? extends GBuvid>> buvidProvider;

  private final Provider<BuildableProvider<? extends GDynamicConfig>> dynamicConfigProvider;

  private final Provider<BuildableProvider<? extends GConnectivity>> connectivityProvider;

  /**
   * Required, but the module passes it to InitNeuron as a provider rather than a built value, and
   * the visitor does not walk it.
   */
  private final Provider<BuildableProvider<? extends GEnvironment>> environmentProvider;

  private final Provider<Optional<BuildableProvider<? extends GNetwork>>> networkProvider;

  private final Provider<Optional<BuildableProvider<? extends GABTest>>> abTestProvider;

  private final Provider<Optional<BuildableProvider<? extends GAccount>>> accountProvider;

  /**
   * The module's separate optional log declaration for the preinit task does not affect this
   * field, which serves only the init action.
   */
  private final Provider<Optional<BuildableProvider<? extends GLog>>> logProvider;

  private final Provider<Optional<BuildableProvider<? extends GUserProtocolController>>> userProtocolProvider;

  private final Provider<Optional<BuildableProvider<? extends GFingerprintService>>> fingerprintProvider;

  private final Provider<Optional<BuildableProvider<? extends GPreAssChannelProvider>>> preAssChannelProvider;

  /**
   * Callback and EventIdFilter are nested types of GNeurons, the same type the init task later
   * publishes as its first output.
   */
  private final Provider<Optional<BuildableProvider<? extends GNeurons.Callback>>> callbackProvider;

  private final Provider<Optional<BuildableProvider<? extends GNeurons.EventIdFilter>>> eventIdFilterProvider;

  /**
   * Stores the fifteen providers in declaration order; get() passes them positionally, so this
   * order must match createTask0MainAction's parameters.
   */
  public Neuron_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
      Provider<BuildableProvider<? extends GBuvid>> buvidProvider,
      Provider<BuildableProvider<? extends GDynamicConfig>> dynamicConfigProvider,
      Provider<BuildableProvider<? extends GConnectivity>> connectivityProvider,
      Provider<BuildableProvider<? extends GEnvironment>> environmentProvider,
      Provider<Optional<BuildableProvider<? extends GNetwork>>> networkProvider,
      Provider<Optional<BuildableProvider<? extends GABTest>>> abTestProvider,
      Provider<Optional<BuildableProvider<? extends GAccount>>> accountProvider,
      Provider<Optional<BuildableProvider<? extends GLog>>> logProvider,
      Provider<Optional<BuildableProvider<? extends GUserProtocolController>>> userProtocolProvider,
      Provider<Optional<BuildableProvider<? extends GFingerprintService>>> fingerprintProvider,
      Provider<Optional<BuildableProvider<? extends GPreAssChannelProvider>>> preAssChannelProvider,
      Provider<Optional<BuildableProvider<? extends GNeurons.Callback>>> callbackProvider,
      Provider<Optional<BuildableProvider<? extends GNeurons.EventIdFilter>>> eventIdFilterProvider) {
    this.servicesProvider = servicesProvider;
    this.foundationProvider = foundationProvider;
    this.buvidProvider = buvidProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
    this.connectivityProvider = connectivityProvider;
    this.environmentProvider = environmentProvider;
    this.networkProvider = networkProvider;
    this.abTestProvider = abTestProvider;
    this.accountProvider = accountProvider;
    this.logProvider = logProvider;
    this.userProtocolProvider = userProtocolProvider;
    this.fingerprintProvider = fingerprintProvider;
    this.preAssChannelProvider = preAssChannelProvider;
    this.callbackProvider = callbackProvider;
    this.eventIdFilterProvider = eventIdFilterProvider;
  }

  @Override
  public BuildableProvider<? extends InitNeuron> get() {
    // Unlike the task factory, every input is resolved here, because the module method takes plain
    // values. No service is built yet, since each value is itself a provider or an Optional of
    // one. The module binding is unscoped, so each get() calls the module again and returns a new
    // BuildableProvider.
    return createTask0MainAction(servicesProvider.get(), foundationProvider.get(), buvidProvider.get(), dynamicConfigProvider.get(), connectivityProvider.get(), environmentProvider.get(), networkProvider.get(), abTestProvider.get(), accountProvider.get(), logProvider.get(), userProtocolProvider.get(), fingerprintProvider.get(), preAssChannelProvider.get(), callbackProvider.get(), eventIdFilterProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public static Neuron_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> servicesProvider,
      Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
      Provider<BuildableProvider<? extends GBuvid>> buvidProvider,
      Provider<BuildableProvider<? extends GDynamicConfig>> dynamicConfigProvider,
      Provider<BuildableProvider<? extends GConnectivity>> connectivityProvider,
      Provider<BuildableProvider<? extends GEnvironment>> environmentProvider,
      Provider<Optional<BuildableProvider<? extends GNetwork>>> networkProvider,
      Provider<Optional<BuildableProvider<? extends GABTest>>> abTestProvider,
      Provider<Optional<BuildableProvider<? extends GAccount>>> accountProvider,
      Provider<Optional<BuildableProvider<? extends GLog>>> logProvider,
      Provider<Optional<BuildableProvider<? extends GUserProtocolController>>> userProtocolProvider,
      Provider<Optional<BuildableProvider<? extends GFingerprintService>>> fingerprintProvider,
      Provider<Optional<BuildableProvider<? extends GPreAssChannelProvider>>> preAssChannelProvider,
      Provider<Optional<BuildableProvider<? extends GNeurons.Callback>>> callbackProvider,
      Provider<Optional<BuildableProvider<? extends GNeurons.EventIdFilter>>> eventIdFilterProvider) {
    return new Neuron_SingletonComponentModule_CreateTask0MainActionFactory(servicesProvider, foundationProvider, buvidProvider, dynamicConfigProvider, connectivityProvider, environmentProvider, networkProvider, abTestProvider, accountProvider, logProvider, userProtocolProvider, fingerprintProvider, preAssChannelProvider, callbackProvider, eventIdFilterProvider);
  }

  /**
   * Static entry point the component can call directly with already-resolved arguments, bypassing
   * the stored Providers.
   */
  public static BuildableProvider<? extends InitNeuron> createTask0MainAction(
      ServiceFactoryInternal services, BuildableProvider<? extends GFoundation> foundation,
      BuildableProvider<? extends GBuvid> buvid,
      BuildableProvider<? extends GDynamicConfig> dynamicConfig,
      BuildableProvider<? extends GConnectivity> connectivity,
      BuildableProvider<? extends GEnvironment> environment,
      Optional<BuildableProvider<? extends GNetwork>> network,
      Optional<BuildableProvider<? extends GABTest>> abTest,
      Optional<BuildableProvider<? extends GAccount>> account,
      Optional<BuildableProvider<? extends GLog>> log,
      Optional<BuildableProvider<? extends GUserProtocolController>> userProtocol,
      Optional<BuildableProvider<? extends GFingerprintService>> fingerprint,
      Optional<BuildableProvider<? extends GPreAssChannelProvider>> preAssChannel,
      Optional<BuildableProvider<? extends GNeurons.Callback>> callback,
      Optional<BuildableProvider<? extends GNeurons.EventIdFilter>> eventIdFilter) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // the module's provider is returned unchanged.
    return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.createTask0MainAction(services, foundation, buvid, dynamicConfig, connectivity, environment, network, abTest, account, log, userProtocol, fingerprint, preAssChannel, callback, eventIdFilter));
  }
}

/*
 * Sets up a dependency-injection module that builds the GBuvid service and a startup task named
 * "infra.initBuvid". The task is created only when the process matcher accepts the injected
 * process names. It runs InitBuvid on the background executor and then stores the resulting
 * GDepBuvid in a singleton SettableProvider. That same SettableProvider backs the GDepBuvid
 * service, which exists only in the "main" process and reports the task as its dependency. Two
 * configurer sets, which may be empty, let other modules adjust the task and its action.
 */
package gripper.generated;

import com.bilibili.gripper.api.base.GUserProtocolController;
import com.bilibili.gripper.api.buvid.GBuvid;
import com.bilibili.gripper.api.buvid.GDepBuvid;
import com.bilibili.gripper.api.buvid.GRemoteBuvidApi;
import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.gripper.container.buvid.local.GBuvidImpl;
import com.bilibili.gripper.container.buvid.local.InitBuvid;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.Task;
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
abstract class BuvidLocal_SingletonComponentModule {
  /**
   * Singleton, so one GBuvid provider is shared by every user; GBuvidImpl is built inside the
   * lambda rather than here, and the dependency visitor is shown both optional providers so their
   * own dependencies are walked too.
   */
  @Provides
  @Singleton
  static BuildableProvider<? extends GBuvid> createService0(ServiceFactoryInternal services,
      Optional<BuildableProvider<? extends GUserProtocolController>> userProtocolController,
      Optional<BuildableProvider<? extends GRemoteBuvidApi>> remoteBuvidApi) {
    return services.<GBuvid>createBuildableService( true,
        () -> new GBuvidImpl(GenerateHelper.<GUserProtocolController>safeGetOptionalBuildableProviderValue(userProtocolController), GenerateHelper.<GRemoteBuvidApi>safeGetOptionalBuildableProviderValue(remoteBuvidApi)),
        dependenciesVisitor -> {
                GenerateHelper.<GUserProtocolController>visitOptionalBuildableProvider(userProtocolController, dependenciesVisitor);
                GenerateHelper.<GRemoteBuvidApi>visitOptionalBuildableProvider(remoteBuvidApi, dependenciesVisitor);
        }
    );
  }

  /**
   * Declares the user-protocol controller as optional, so this module binds whether or not another
   * module provides one.
   */
  @BindsOptionalOf
  abstract BuildableProvider<? extends GUserProtocolController> bindsService0OptionalParam0();

  /**
   * Same optional declaration for the remote buvid API.
   */
  @BindsOptionalOf
  abstract BuildableProvider<? extends GRemoteBuvidApi> bindsService0OptionalParam1();

  /**
   * Unwraps the shared provider so GBuvid itself can be injected.
   */
  @Provides
  static GBuvid getRawFromService0(BuildableProvider<? extends GBuvid> service) {
    return service.get();
  }

  /**
   * Unscoped, so each injection calls this again; unlike the GBuvid inputs, drmId and environment
   * are required, and both report their dependencies to the visitor.
   */
  @Provides
  static BuildableProvider<? extends InitBuvid> createTask0MainAction(ServiceFactoryInternal services,
      BuildableProvider<? extends GDrmId> drmId,
      BuildableProvider<? extends GEnvironment> environment) {
    return services.<InitBuvid>createBuildableService( false,
        () -> new InitBuvid(drmId.safeGet(), environment.safeGet()),
        dependenciesVisitor -> {
                drmId.visitDependencies(dependenciesVisitor);
                environment.visitDependencies(dependenciesVisitor);
        }
    );
  }

  /**
   * Singleton so that the task that writes the value and the GDepBuvid service that reads it share
   * one slot.
   */
  @Provides
  @Singleton
  static SettableProvider<GDepBuvid> provideTask0Output0(HiddenTypeFactoryInternal hiddenTypes) {
    return hiddenTypes.<GDepBuvid>createSettableProvider();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GDepBuvid> createTask0Output0(ProcessMatcher matcher,
      HiddenTypeFactoryInternal hiddenTypes, ServiceFactoryInternal services,
      Provider<SettableProvider<GDepBuvid>> output0) {
    // Outside the "main" process no value is exposed; callers get the null buildable provider and
    // the slot is never read.
    if (!matcher.matches("main")) {
      return hiddenTypes.<GDepBuvid>nullBuildableProvider();
    }
    // The settable slot is the service's value source, and the visitor is given the task name,
    // tying GDepBuvid to "infra.initBuvid".
    return services.<GDepBuvid>createBuildableService( false,
        output0.get(),
        dependenciesVisitor -> dependenciesVisitor.<Task>invoke("infra.initBuvid")
    );
  }

  @Provides
  static GDepBuvid getRawFromTask0Output0(BuildableProvider<? extends GDepBuvid> output) {
    return output.get();
  }

  /**
   * These sets may be empty: other modules may add functions that adjust the InitBuvid action or
   * the task, and adding none is valid.
   */
  @Multibinds
  abstract Set<Function1<InitBuvid,Unit>> multibindsTask0ActionConfigures();

  @Multibinds
  abstract Set<Function1<MutableTask,Unit>> multibindsTask0Configures();

  /**
   * Files the injected trigger names in a map keyed by the task name.
   */
  @Binds
  @IntoMap
  @StringKey("infra.initBuvid")
  abstract String[] triggersMappingForTask0(String[] triggers);

  @Provides
  @IntoMap
  @StringKey("infra.initBuvid")
  @Singleton
  static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends InitBuvid>> primaryActionProvider,
      Provider<Set<Function1<InitBuvid,Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask,Unit>>> taskConfiguresProvider,
      SettableProvider<GDepBuvid> output0) {
    // In processes not listed, a stub handle stands in for the task, and none of the lazy
    // providers below are read.
    if (!matcher.matches(processes)) {
      return tasks.stubHandle();
    }
    return tasks.createHandle("infra.initBuvid", triggers.get(),
        task -> {
              // Read inside the configure lambda, so only when the task factory invokes it.
              final BuildableProvider<? extends InitBuvid> primaryAction = primaryActionProvider.get();
              // Ties the task to the action provider, whose visitor reports drmId and environment.
              task.dependsOn(primaryAction);
              task.setAsync(true);
              task.setPriority(0);
              task.setExecutor("background");
              // 15000 ms is a 15-second limit.
              task.timeoutMillis(15000L);
              task.doFirst(executingTask -> {
                // InitBuvid is built, passed to every contributed action configurer, executed, and
                // only after execute is its GDepBuvid stored in the shared slot.
                InitBuvid primaryOutput = primaryAction.safeGet();
                GenerateHelper.configureTaskAction(primaryOutput, actionConfiguresProvider);
                primaryOutput.execute(executingTask);
                output0.setValue(primaryOutput.getDepBuvid());
                return null;
              });

              // Contributed task configurers run after the defaults above have been set.
              GenerateHelper.configureMutableTask(task, taskConfiguresProvider);
              return null;
        });
  }
}

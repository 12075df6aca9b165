/*
 * Wires the task keyed "infra.initDrmId". It builds an InitDrmId from GFoundation, runs it
 * asynchronously on the "background" executor, and then stores its getDrmIdService() result in a
 * singleton SettableProvider<GDrmId>. GDrmId consumers get a service backed by that provider, but
 * only in the "main" process. The task itself is created only when the ProcessMatcher accepts the
 * injected processes array.
 */
package gripper.generated;

import com.bilibili.gripper.api.drmid.GDrmId;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.drmid.InitDrmId;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.GenerateHelper;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;
import com.bilibili.lib.gripper.api.internal.TaskFactory;

import dagger.Binds;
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
abstract class Drmid_SingletonComponentModule {
  /**
   * Multibinds make these two configurer sets injectable even when no module contributes to them,
   * in which case they are empty.
   */
  @Multibinds
  abstract Set<Function1<InitDrmId, Unit>> multibindsTask0ActionConfigures();

  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

  /**
   * Puts the injected triggers array into the String-keyed map under the same key that createTask0
   * registers.
   */
  @Binds
  @IntoMap
  @StringKey("infra.initDrmId")
  abstract String[] triggersMappingForTask0(String[] triggers);

  @Provides
  static BuildableProvider<? extends InitDrmId> createTask0MainAction(
      ServiceFactoryInternal serviceFactory, BuildableProvider<? extends GFoundation> foundations) {
    // The third lambda forwards dependency visits to foundations, so the action's builder sees
    // GFoundation as a prerequisite.
    return serviceFactory.createBuildableService(false, () -> {
      return new InitDrmId(foundations.safeGet());
    }, it -> {
      foundations.visitDependencies(it);
    });
  }

  @Provides
  @Singleton
  static SettableProvider<GDrmId> provideTask0Output0(HiddenTypeFactoryInternal f) {
    return f.createSettableProvider();
  }

  @Provides
  @Singleton
  static BuildableProvider<? extends GDrmId> createTask0Output0(ProcessMatcher matcher,
      HiddenTypeFactoryInternal f, ServiceFactoryInternal s,
      Provider<SettableProvider<GDrmId>> output0) {
    // Outside the "main" process consumers get nullBuildableProvider, so the settable provider is
    // never wrapped there.
    if (!matcher.matches("main")) {
      return f.nullBuildableProvider();

    }
    // Reports the task name as the dependency of this service, tying the GDrmId value to the task
    // that fills it.
    return s.createBuildableService(false, output0.get(), it -> {
      it.invoke("infra.initDrmId");
    });
  }

  @Provides
  static GDrmId getRawFromTask0Output0(BuildableProvider<? extends GDrmId> service) {
    return service.get();
  }

  @Provides
  @IntoMap
  @StringKey("infra.initDrmId")
  @Singleton
  static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggers, Provider<BuildableProvider<? extends InitDrmId>> action,
      Provider<Set<Function1<InitDrmId, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> configures,
      SettableProvider<GDrmId> outputService) {
    if (!matcher.matches(processes)) {
      return tasks.stubHandle();

    }
    // Triggers, action and configurers are resolved only through their Providers, so nothing is
    // built for processes that got the stub.
    return tasks.createHandle("infra.initDrmId", triggers.get(), mt -> {
      final BuildableProvider<? extends InitDrmId> actionRef = action.get();
      mt.dependsOn(actionRef);
      mt.setAsync(true);
      mt.setPriority(0);
      mt.setExecutor("background");
      mt.timeoutMillis(15000L);
      // Configurers run before execute, and setValue runs only after execute returns; if execute
      // throws, the output is never set.
      mt.doFirst(it -> {
        InitDrmId a = actionRef.safeGet();
        GenerateHelper.configureTaskAction(a, actionConfigures);
        a.execute(it);
        outputService.setValue(a.getDrmIdService());
        return null;
      });
      // Applied after the defaults above (15000 ms is 15 seconds), so contributed configurers see
      // those settings already in place.
      GenerateHelper.configureMutableTask(mt, configures);
      return null;
    });
  }
}

/*
 * Declares the Dagger bindings for one startup task keyed "infra.foundation": an InitFoundation
 * action built from the Application, a singleton settable slot for the GFoundation, and a
 * singleton BuildableProvider through which consumers reach it. createTask0 puts a task handle
 * into a String-keyed map, returning a stub handle when the process matcher rejects the configured
 * processes. When the task runs it applies any contributed action configurers, executes the action
 * and writes its foundation into the slot, so the slot holds a value only after the action has
 * run.
 */
package gripper.generated;

import android.app.Application;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.foundation.InitFoundation;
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
abstract class Foundation_SingletonComponentModule {

  /**
   * Maps the key to the component's plain String[] binding, which createTask0 later reads through
   * triggersProvider.
   */
  @Binds
  @IntoMap
  @StringKey("infra.foundation")
  abstract String[] triggersMappingForTask0(String[] arrays);

  /**
   * Unscoped, so each request yields a new BuildableProvider; the lambda defers building
   * InitFoundation, and reading the Application, until the provider is asked for its value.
   */
  @Provides
  static BuildableProvider<? extends InitFoundation> createTask0MainAction(
      HiddenTypeFactoryInternal factory, Provider<Application> contextProvider) {
    return factory.createNoBuildableService(false, () -> new InitFoundation(contextProvider.get()));
  }

  /**
   * Singleton, so all consumers share one BuildableProvider around the same slot; the callback
   * passes the same key used in createTask0 to invoke.
   */
  @Provides
  @Singleton
  static BuildableProvider<? extends GFoundation> createTask0Output0(ServiceFactoryInternal services,
      Provider<SettableProvider<GFoundation>> spProvider) {
    return services.createBuildableService(false, spProvider.get(), it -> it.invoke("infra.foundation"));
  }

  /**
   * Singleton, which makes the slot createTask0 writes and the slot createTask0Output0 wraps one
   * and the same instance.
   */
  @Provides
  @Singleton
  static SettableProvider<GFoundation> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    return factory.createSettableProvider();
  }

  /**
   * Unscoped: each injection of GFoundation calls get on the shared BuildableProvider again.
   */
  @Provides
  static GFoundation getRawFromTask0Output0(
      BuildableProvider<? extends GFoundation> buildableProvider) {
    return buildableProvider.get();
  }

  /**
   * Allows the set to be empty, so createTask0 can be injected even when no module contributes
   * action configurers.
   */
  @Multibinds
  abstract Set<Function1<InitFoundation, Unit>> multibindsTask0ActionConfigures();

  /**
   * Same for MutableTask configurers; without this declaration an empty set would be a missing
   * binding.
   */
  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

  @Provides
  @IntoMap
  @StringKey("infra.foundation")
  @Singleton
  static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks,
      Provider<String[]> triggersProvider,
      Provider<BuildableProvider<? extends InitFoundation>> primaryActionProvider,
      Provider<Set<Function1<InitFoundation, Unit>>> actionConfiguresProvider,
      Provider<Set<Function1<MutableTask, Unit>>> configuresProvider,
      SettableProvider<GFoundation> outputProvider) {
    // A stub handle is returned before any of the Providers is touched, so the action is never
    // created in a non-matching process.
    if (!matcher.matches(processes)) {
      return tasks.stubHandle();
    }
    return tasks.createHandle("infra.foundation", triggersProvider.get(), it -> {
      // Resolved inside the configuration lambda, so the action is only created when the task is
      // actually configured.
      BuildableProvider<? extends InitFoundation> primaryAction = primaryActionProvider.get();
      it.dependsOn(primaryAction);
      // Defaults are synchronous, priority 0, any executor and a 15000 ms (15 s) timeout; the
      // MutableTask configurers are applied after these lines.
      it.setAsync(false);
      it.setPriority(0);
      it.setExecutor("any");
      it.timeoutMillis(15000L);
      it.doFirst(execution -> {
        // Action configurers run before execute, and the foundation is stored only after execute
        // returns, so an exception from execute leaves the slot unset.
        InitFoundation runner = primaryAction.safeGet();
        GenerateHelper.configureTaskAction(runner, actionConfiguresProvider);
        runner.execute(execution);
        outputProvider.setValue(runner.getFoundation());
        return null;
      });
      GenerateHelper.configureMutableTask(it, configuresProvider);
      return null;
    });
  }
}

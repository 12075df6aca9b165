/*
 * Registers two startup tasks in a TaskHandle map, keyed "infra.blogInit" and
 * "infra.blogCleanExpiredLog". Each task becomes a real handle only when the ProcessMatcher
 * accepts the processes array; otherwise it is a stub. The init task runs a BLogInitTask built
 * from a GFoundation provider and writes instance.getLog() into a singleton
 * SettableProvider<GLog>. That same holder backs the BuildableProvider<GLog>, and that provider
 * names "infra.blogInit" as its dependency. The clean task also names "infra.blogInit" as its
 * dependency, and empty multibound sets let other modules add configure callbacks for either task.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.container.blog.BLogInitTask;
import com.bilibili.gripper.container.blog.CleanExpiredLogTask;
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
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import dagger.multibindings.StringKey;

import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Module
abstract class Log_SingletonComponentModule {
  @Multibinds
  abstract Set<Function1<BLogInitTask, Unit>> multibindsTask0ActionConfigures();

  /**
   * Callbacks that adjust the MutableTask itself; createTask0 applies them after its own defaults.
   */
  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

  /**
   * Places the separately bound String[] triggers into a map under this task's key, so the
   * triggers can be looked up per task.
   */
  @Binds
  @IntoMap
  @StringKey("infra.blogInit")
  abstract String[] triggersMappingForTask0(String[] triggers);

  /**
   * The BLogInitTask is not built here: the lambda runs only when the returned provider is built,
   * and foundation.safeGet() is called at that point. The third argument reports the foundation's
   * dependencies as this provider's dependencies.
   */
  @Provides
  static BuildableProvider<? extends BLogInitTask> createTask0MainAction(
    ServiceFactoryInternal services, BuildableProvider<? extends GFoundation> foundation) {
    return services.createBuildableService(false, () -> {
      return new BLogInitTask(foundation.safeGet());
    }, dependencies -> foundation.visitDependencies(dependencies));
  }

  /**
   * Singleton so that the holder the init task writes into and the holder read through
   * createTask0Output0 are the same object.
   */
  @Provides
  @Singleton
  static SettableProvider<GLog> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    return factory.createSettableProvider();
  }

  /**
   * Wraps the settable holder as a buildable service whose dependency is the "infra.blogInit"
   * task. The holder is fetched through sp.get() when this method runs.
   */
  @Provides
  @Singleton
  static BuildableProvider<? extends GLog> createTask0Output0(
    ServiceFactoryInternal services,
    Provider<SettableProvider<GLog>> sp) {
    return services.createBuildableService(false, sp.get(),
          dependencies -> dependencies.invoke("infra.blogInit"));
  }

  /**
   * Consumers that inject GLog directly get the value through get() on the buildable provider,
   * which is backed by the holder the init task fills.
   */
  @Provides
  static GLog getRawFromTask0Output0(BuildableProvider<? extends GLog> output) {
    return output.get();
  }

  /**
   * When the current process does not match, the result is a stub handle, and triggers, the action
   * and the configurers are never resolved. Otherwise the lambda passed to createHandle configures
   * the task: it depends on the action provider and runs async on the "background" executor at
   * priority 0 with a 15000 ms timeout.
   */
  @IntoMap
  @StringKey("infra.blogInit")
  @Provides
  @Singleton
  static TaskHandle createTask0(ProcessMatcher matcher, String[] processes,
      TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends BLogInitTask>> primaryAction,
      Provider<Set<Function1<BLogInitTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
      SettableProvider<GLog> output) {
    if(!matcher.matches(processes)) {
      return tasks.stubHandle();
    } else {
      // The action provider is resolved inside the configuring lambda, not when createTask0 is
      // called.
      return tasks.createHandle("infra.blogInit", triggers.get(), task -> {
        BuildableProvider<? extends BLogInitTask> taskProvider = primaryAction.get();
        task.dependsOn(taskProvider);
        task.setAsync(true);
        task.setPriority(0);
        task.setExecutor("background");
        task.timeoutMillis(15000L);
        // Order matters here: configurers touch the instance before execute, and getLog() is read
        // only after execute returns.
        task.doFirst(action -> {
          BLogInitTask instance = taskProvider.safeGet();
          GenerateHelper.configureTaskAction(instance, actionConfigures);
          instance.execute(action);
          // Publish the log produced by the init task to the settable output
          output.setValue(instance.getLog());
          return null;
        });
        // Runs after the defaults above, so contributed callbacks see those values and can change
        // them.
        GenerateHelper.configureMutableTask(task, taskConfigures);
        return null;
      });
    }
  }

  /**
   * Optional callbacks for the CleanExpiredLogTask instance; the set is empty unless another
   * module contributes to it.
   */
  @Multibinds
  abstract Set<Function1<CleanExpiredLogTask, Unit>> multibindsTask1ActionConfigures();

  @Multibinds
  abstract Set<Function1<MutableTask, Unit>> multibindsTask1Configures();

  /**
   * Maps the bound trigger array under the clean task's key.
   */
  @Binds
  @IntoMap
  @StringKey("infra.blogCleanExpiredLog")
  abstract String[] triggersMappingForTask1(String[] triggers);

  /**
   * The action needs no inputs, but it declares "infra.blogInit" as its dependency, which ties
   * cleaning to the init task.
   */
  @Provides
  static BuildableProvider<? extends CleanExpiredLogTask> createTask1MainAction(
    ServiceFactoryInternal services) {
    return services.createBuildableService(false, () -> {
      return new CleanExpiredLogTask();
    }, dependencies -> dependencies.invoke("infra.blogInit"));
  }

  /**
   * Same shape as createTask0, but it runs on the "new_thread" executor and publishes no output.
   */
  @IntoMap
  @StringKey("infra.blogCleanExpiredLog")
  @Provides
  @Singleton
  static TaskHandle createTask1(ProcessMatcher matcher, String[] processes,
      TaskFactory tasks, Provider<String[]> triggers,
      Provider<BuildableProvider<? extends CleanExpiredLogTask>> primaryAction,
      Provider<Set<Function1<CleanExpiredLogTask, Unit>>> actionConfigures,
      Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
    if(!matcher.matches(processes)) {
      return tasks.stubHandle();
    } else {
      return tasks.createHandle("infra.blogCleanExpiredLog", triggers.get(), task -> {
        BuildableProvider<? extends CleanExpiredLogTask> taskProvider = primaryAction.get();
        task.dependsOn(taskProvider);
        task.setAsync(true);
        task.setPriority(0);
        task.setExecutor("new_thread");
        task.timeoutMillis(15000L);
        task.doFirst(action -> {
          CleanExpiredLogTask instance = taskProvider.safeGet();
          GenerateHelper.configureTaskAction(instance, actionConfigures);
          instance.execute(action);
          return null;
        });
        GenerateHelper.configureMutableTask(task, taskConfigures);
        return null;
      });
    }
  }
}

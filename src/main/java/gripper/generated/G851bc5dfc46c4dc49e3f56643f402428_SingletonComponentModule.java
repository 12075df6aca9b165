/*
 * Registers three crash-reporting startup tasks with Dagger, keyed "infra.initBLCrash",
 * "infra.uploadBLCrash" and "infra.initBLCrashNativeANR", each as a TaskHandle in a string-keyed
 * map. For each task, a main-action method wraps the action's constructor in a buildable service.
 * Its visitor lambda reports the action's dependencies, naming both providers and other tasks by
 * key. The matching createTask method builds the handle only when the process matches, and its
 * configuration lambda runs the action, then applies any contributed configurers. Task 0 also
 * publishes its crash service through a singleton SettableProvider, which createTask0Output0
 * exposes to injectors of GBLCrash.
 */
package gripper.generated;

import android.app.Application;

import com.bilibili.gripper.api.blconfig.GDynamicConfig;
import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.gripper.container.crashreport.BLCrashInitTask;
import com.bilibili.gripper.container.crashreport.BLCrashNativeAnrInitTask;
import com.bilibili.gripper.container.crashreport.BLCrashUploadTask;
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
abstract class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule {
    /**
     * The crash callback binding may be absent; createTask0MainAction then receives an empty
     * Optional instead of failing the graph.
     */
    @BindsOptionalOf
    abstract BuildableProvider<? extends GBLCrash.CrashCallback> bindsTask0MainActionOptionalParam3();

    /**
     * Adds the component's String[] binding to a Map<String, String[]> under this task key;
     * createTask0 reads the same binding through its triggers Provider.
     */
    @Binds
    @IntoMap
    @StringKey("infra.initBLCrash")
    abstract String[] triggersMappingForTask0(String[] triggers);

    /**
     * Declares the set so it can be injected even when no module contributes a configurer; an
     * empty set means the action runs as constructed.
     */
    @Multibinds
    abstract Set<Function1<BLCrashInitTask, Unit>> multibindsTask0ActionConfigures();

    @Multibinds
    abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

    /**
     * Optional dynamic config, consumed only by createTask2MainAction despite sitting among the
     * task 1 bindings.
     */
    @BindsOptionalOf
    abstract BuildableProvider<? extends GDynamicConfig> bindsTask2MainActionOptionalParam2();

    @Binds
    @IntoMap
    @StringKey("infra.uploadBLCrash")
    abstract String[] triggersMappingForTask1(String[] triggers);

    @Multibinds
    abstract Set<Function1<BLCrashUploadTask, Unit>> multibindsTask1ActionConfigures();

    @Multibinds
    abstract Set<Function1<MutableTask, Unit>> multibindsTask1Configures();

    @Binds
    @IntoMap
    @StringKey("infra.initBLCrashNativeANR")
    abstract String[] triggersMappingForTask2(String[] triggers);

    @Multibinds
    abstract Set<Function1<BLCrashNativeAnrInitTask, Unit>> multibindsTask2ActionConfigures();

    @Multibinds
    abstract Set<Function1<MutableTask, Unit>> multibindsTask2Configures();

    /**
     * The action is built only when the service is built: application is read from its Provider at
     * that moment. neurons and log are handed over unresolved, and the optional callback is
     * unwrapped by GenerateHelper. The visitor reports only the optional callback's dependencies.
     */
    @Provides
    static BuildableProvider<? extends BLCrashInitTask> createTask0MainAction(ServiceFactoryInternal services, Provider<Application> application, BuildableProvider<? extends GNeurons> neurons, BuildableProvider<? extends GLog> log, Optional<BuildableProvider<? extends GBLCrash.CrashCallback>> crashCallback) {
        return services.createBuildableService(false, () -> {
            return new BLCrashInitTask(application.get(), neurons, log, (GBLCrash.CrashCallback) GenerateHelper.safeGetOptionalBuildableProviderValue(crashCallback));
        }, (visitor) -> {
            GenerateHelper.visitOptionalBuildableProvider(crashCallback, visitor);
        });
    }

    /**
     * Singleton scope makes createTask0 (which writes the value) and createTask0Output0 (which
     * exposes it) share one instance; an unscoped binding would give the writer and readers
     * separate holders.
     */
    @Provides
    @Singleton
    static SettableProvider<GBLCrash> provideTask0Output0(HiddenTypeFactoryInternal hiddenTypes) {
        return hiddenTypes.createSettableProvider();
    }

    /**
     * Exposes the settable holder as a buildable service whose only reported dependency is the
     * task "infra.initBLCrash", the task that fills the holder in its doFirst block.
     */
    @Provides
    @Singleton
    static BuildableProvider<? extends GBLCrash> createTask0Output0(ServiceFactoryInternal services, Provider<SettableProvider<GBLCrash>> settableProvider) {
        return services.createBuildableService(false, settableProvider.get(), (visitor) -> {
            visitor.invoke("infra.initBLCrash");
        });
    }

    /**
     * Plain GBLCrash injection calls get() on the buildable service at each injection point, since
     * this method is unscoped.
     */
    @Provides
    static GBLCrash getRawFromTask0Output0(BuildableProvider<? extends GBLCrash> provider) {
        return provider.get();
    }

    /**
     * Returns a stub when the process does not match, so triggers, the action and the configurers
     * are never resolved there. Otherwise it sets fixed options: synchronous, priority 0, the
     * "background" executor and a 15000 ms (15 s) timeout. It then applies task configurers after
     * those options.
     */
    @Singleton
    @Provides
    @IntoMap
    @StringKey("infra.initBLCrash")
    static TaskHandle createTask0(ProcessMatcher matcher, String[] processes, TaskFactory tasks, Provider<String[]> triggers, Provider<BuildableProvider<? extends BLCrashInitTask>> primaryAction, Provider<Set<Function1<BLCrashInitTask, Unit>>> actionConfigures, Provider<Set<Function1<MutableTask, Unit>>> taskConfigures, SettableProvider<GBLCrash> output0) {
        // Task is not registered for this process
        if (!matcher.matches(processes)) {
            return tasks.stubHandle();
        }
        // triggers is resolved here, once per handle creation, not when the module method is
        // entered.
        return tasks.createHandle("infra.initBLCrash", triggers.get(), (task) -> {
            // The cast narrows the Provider's wildcard result to the declared action type;
            // primaryAction is resolved only when this configuration lambda runs.
            BuildableProvider<? extends BLCrashInitTask> actionProvider = (BuildableProvider<? extends BLCrashInitTask>) primaryAction.get();
            task.dependsOn(actionProvider);
            task.setAsync(false);
            task.setPriority(0);
            task.setExecutor("background");
            task.timeoutMillis(15000L);
            // The order matters: configurers see the action before execute. The output is set only
            // after execute returns, so if execute throws, output0 is never set.
            task.doFirst((common) -> {
                BLCrashInitTask action = (BLCrashInitTask) actionProvider.safeGet();
                GenerateHelper.configureTaskAction(action, actionConfigures);
                action.execute(common);
                // Publishes the initialized crash service as this task's output
                output0.setValue(action.getCrash());
                return null;
            });
            // Runs after the fixed settings above, so any setting a configurer makes is applied
            // after them.
            GenerateHelper.configureMutableTask(task, taskConfigures);
            return null;
        });
    }

    /**
     * The upload callback is required rather than Optional and is resolved with safeGet when the
     * action is built. Besides the callback's own dependencies, the visitor names
     * "infra.initBLCrash", tying upload to crash initialization.
     */
    @Provides
    static BuildableProvider<? extends BLCrashUploadTask> createTask1MainAction(ServiceFactoryInternal services, BuildableProvider<? extends GBLCrash.UploadCallback> uploadCallback) {
        return services.createBuildableService(false, () -> {
            return new BLCrashUploadTask(uploadCallback.safeGet());
        }, (visitor) -> {
            uploadCallback.visitDependencies(visitor);
            visitor.invoke("infra.initBLCrash");
        });
    }

    /**
     * Same shape as createTask0 except that the task is asynchronous and publishes no output.
     */
    @Singleton
    @Provides
    @IntoMap
    @StringKey("infra.uploadBLCrash")
    static TaskHandle createTask1(ProcessMatcher matcher, String[] processes, TaskFactory tasks, Provider<String[]> triggers, Provider<BuildableProvider<? extends BLCrashUploadTask>> primaryAction, Provider<Set<Function1<BLCrashUploadTask, Unit>>> actionConfigures, Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
        if (!matcher.matches(processes)) {
            return tasks.stubHandle();
        }
        return tasks.createHandle("infra.uploadBLCrash", triggers.get(), (task) -> {
            BuildableProvider<? extends BLCrashUploadTask> actionProvider = (BuildableProvider<? extends BLCrashUploadTask>) primaryAction.get();
            task.dependsOn(actionProvider);
            // Asynchronous, unlike tasks 0 and 2, which both call setAsync(false).
            task.setAsync(true);
            task.setPriority(0);
            task.setExecutor("background");
            task.timeoutMillis(15000L);
            task.doFirst((common) -> {
                BLCrashUploadTask action = (BLCrashUploadTask) actionProvider.safeGet();
                GenerateHelper.configureTaskAction(action, actionConfigures);
                action.execute(common);
                return null;
            });
            GenerateHelper.configureMutableTask(task, taskConfigures);
            return null;
        });
    }

    /**
     * foundation and log are resolved with safeGet when the action is built; dynamicConfig may be
     * absent. The visitor reports all three providers' dependencies, then the task names
     * "infra.initBLCrash" and "infra.initCrash?", with the latter passed exactly as written.
     */
    @Provides
    static BuildableProvider<? extends BLCrashNativeAnrInitTask> createTask2MainAction(ServiceFactoryInternal services, BuildableProvider<? extends GFoundation> foundation, BuildableProvider<? extends GLog> log, Optional<BuildableProvider<? extends GDynamicConfig>> dynamicConfig) {
        return services.createBuildableService(false, () -> {
            return new BLCrashNativeAnrInitTask(foundation.safeGet(), log.safeGet(), (GDynamicConfig) GenerateHelper.safeGetOptionalBuildableProviderValue(dynamicConfig));
        }, (visitor) -> {
            foundation.visitDependencies(visitor);
            log.visitDependencies(visitor);
            GenerateHelper.visitOptionalBuildableProvider(dynamicConfig, visitor);
            visitor.invoke("infra.initBLCrash");
            visitor.invoke("infra.initCrash?");
        });
    }

    /**
     * Same shape as createTask0 without an output, but bound to the "main" executor rather than
     * "background".
     */
    @Singleton
    @Provides
    @IntoMap
    @StringKey("infra.initBLCrashNativeANR")
    static TaskHandle createTask2(ProcessMatcher matcher, String[] processes, TaskFactory tasks, Provider<String[]> triggers, Provider<BuildableProvider<? extends BLCrashNativeAnrInitTask>> primaryAction, Provider<Set<Function1<BLCrashNativeAnrInitTask, Unit>>> actionConfigures, Provider<Set<Function1<MutableTask, Unit>>> taskConfigures) {
        if (!matcher.matches(processes)) {
            return tasks.stubHandle();
        }
        return tasks.createHandle("infra.initBLCrashNativeANR", triggers.get(), (task) -> {
            BuildableProvider<? extends BLCrashNativeAnrInitTask> actionProvider = (BuildableProvider<? extends BLCrashNativeAnrInitTask>) primaryAction.get();
            task.dependsOn(actionProvider);
            task.setAsync(false);
            task.setPriority(0);
            // The only one of the three tasks placed on the "main" executor.
            task.setExecutor("main");
            task.timeoutMillis(15000L);
            task.doFirst((common) -> {
                BLCrashNativeAnrInitTask action = (BLCrashNativeAnrInitTask) actionProvider.safeGet();
                GenerateHelper.configureTaskAction(action, actionConfigures);
                action.execute(common);
                return null;
            });
            GenerateHelper.configureMutableTask(task, taskConfigures);
            return null;
        });
    }
}

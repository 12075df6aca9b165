/*
 * Dagger bindings for two startup tasks, keyed "comm.initEnvironment" and
 * "comm.initEnvironmentStart", each contributed as a singleton TaskHandle into a String-keyed map.
 * A task whose processes are rejected by the ProcessMatcher gets a stub handle. Otherwise the
 * handle's setup lambda makes the task depend on its main-action provider and, in doFirst, builds
 * that action, applies the multibound action configurators and executes it. The second task also
 * writes getEnvService() into a singleton SettableProvider<GEnvironment>. createTask1Output0 and
 * getRawFromTask1Output0 expose that same settable as GEnvironment.
 */
package gripper.generated;

import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.container.environment.InitEnvironment;
import com.bilibili.gripper.container.environment.InitEnvironmentStart;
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

/**
 * The Dagger component module.
 */
@dagger.Module
abstract class Environment_SingletonComponentModule {

    /**
     * InitEnvironment is built only when the service is built, from foundation.safeGet(); the
     * configure callback forwards the foundation's own dependencies, so the foundation is reached
     * through this action.
     */
    @Provides
    static BuildableProvider<? extends InitEnvironment> createTask0MainAction(
            ServiceFactoryInternal services,
            BuildableProvider<? extends GFoundation> foundation
    ) {
        return services.createBuildableService(
                false,
                () -> new InitEnvironment(
                        foundation.safeGet()
                ),
                configure -> foundation.visitDependencies(configure)
        );
    }

    /**
     * The settable obtained here is the singleton from provideTask1Output0, the same instance
     * createTask1 fills; the configure callback receives "comm.initEnvironmentStart", the task
     * that fills it.
     */
    @Provides
    @Singleton
    static BuildableProvider<? extends GEnvironment> createTask1Output0(
            ServiceFactoryInternal services,
            Provider<SettableProvider<GEnvironment>> settableOutput0
    ) {
        return services.createBuildableService(
                false,
                settableOutput0.get(),
                configure -> configure.invoke("comm.initEnvironmentStart")
        );
    }

    /**
     * InitEnvironmentStart takes no inputs, so it uses the no-buildable variant with only a
     * constructor lambda and no dependency callback.
     */
    @Provides
    static BuildableProvider<? extends InitEnvironmentStart> createTask1MainAction(
            HiddenTypeFactoryInternal factory
    ) {
        return factory.createNoBuildableService(
                false,
                () -> new InitEnvironmentStart()
        );
    }

    /**
     * Binds the unqualified String[] into the triggers map under this task's key; since
     * createTask0's triggers also resolve to unqualified String[], triggers and processes are the
     * same binding.
     */
    @Binds
    @StringKey("comm.initEnvironment")
    @IntoMap
    abstract String[] triggersMappingForTask0(String[] processes);

    /**
     * Singleton, so the match check and handle creation run once per component.
     */
    @Provides
    @IntoMap
    @StringKey("comm.initEnvironment")
    @Singleton
    static TaskHandle createTask0(
            ProcessMatcher matcher,
            String[] processes,
            TaskFactory factory,
            Provider<String[]> triggers,
            Provider<BuildableProvider<? extends InitEnvironment>> primaryAction,
            Provider<Set<Function1<InitEnvironment, Unit>>> actionConfigures,
            Provider<Set<Function1<MutableTask, Unit>>> taskConfigures
    ) {
        // On a mismatch none of the Providers is touched, so InitEnvironment and its foundation
        // are never built in that process.
        if (!matcher.matches(processes)) {
            return factory.stubHandle();
        }
        // primaryAction, actionConfigures and taskConfigures are read only inside this lambda,
        // i.e. when the TaskFactory runs it.
        return factory.createHandle(
                "comm.initEnvironment",
                triggers.get(),
                task -> {
                    BuildableProvider<? extends InitEnvironment> action = primaryAction.get();
                    // Ties the task to the action provider, which for this task carries the
                    // foundation dependencies.
                    task.dependsOn(action);
                    // Runs synchronously; task1 differs by setting async true.
                    task.setAsync(false);
                    task.setPriority(0);
                    task.setExecutor("background");
                    // Timeout of 15000 ms, i.e. 15 seconds.
                    task.timeoutMillis(15000L);
                    task.doFirst(
                            t -> {
                                // The cast is needed because the provider is wildcard-typed.
                                InitEnvironment mainAction = (InitEnvironment) action.safeGet();
                                // Configurators run before execute, so they can adjust the action
                                // before it acts.
                                GenerateHelper.configureTaskAction(mainAction, actionConfigures);
                                mainAction.execute(t);
                                return null;
                            }
                    );
                    // Task configurators are applied after the defaults above, so their setter
                    // calls come last.
                    GenerateHelper.configureMutableTask(task, taskConfigures);
                    return null;
                }
        );
    }

    /**
     * Same mapping as task0: this task's triggers entry is the processes array.
     */
    @Binds
    @StringKey("comm.initEnvironmentStart")
    @IntoMap
    abstract String[] triggersMappingForTask1(String[] processes);

    @Provides
    @IntoMap
    @StringKey("comm.initEnvironmentStart")
    @Singleton
    static TaskHandle createTask1(
            ProcessMatcher matcher,
            String[] processes,
            TaskFactory factory,
            Provider<String[]> triggers,
            Provider<BuildableProvider<? extends InitEnvironmentStart>> primaryAction,
            Provider<Set<Function1<InitEnvironmentStart, Unit>>> actionConfigures,
            Provider<Set<Function1<MutableTask, Unit>>> taskConfigures,
            SettableProvider<GEnvironment> settableOutput0
    ) {
        // When skipped, this task never writes the GEnvironment settable.
        if (!matcher.matches(processes)) {
            return factory.stubHandle();
        }
        return factory.createHandle(
                "comm.initEnvironmentStart",
                triggers.get(),
                task -> {
                    // The action is resolved only when the task is set up, as in task0.
                    BuildableProvider<? extends InitEnvironmentStart> action = primaryAction.get();
                    task.dependsOn(action);
                    // Unlike task0, this task is marked async.
                    task.setAsync(true);
                    task.setPriority(0);
                    task.setExecutor("background");
                    task.timeoutMillis(15000L);
                    task.doFirst(
                            t -> {
                                InitEnvironmentStart mainAction
                                        = (InitEnvironmentStart) action.safeGet();
                                GenerateHelper.configureTaskAction(mainAction, actionConfigures);
                                mainAction.execute(t);
                                // The output is published only after execute returns; if execute
                                // throws, no value is set.
                                settableOutput0.setValue(mainAction.getEnvService());
                                return null;
                            }
                    );
                    GenerateHelper.configureMutableTask(task, taskConfigures);
                    return null;
                }
        );
    }

    /**
     * Declaring the set lets it resolve to empty when nothing contributes to it.
     */
    @Multibinds
    abstract Set<Function1<InitEnvironment, Unit>> multibindsTask0ActionConfigures();

    @Multibinds
    abstract Set<Function1<MutableTask, Unit>> multibindsTask0Configures();

    @Multibinds
    abstract Set<Function1<InitEnvironmentStart, Unit>> multibindsTask1ActionConfigures();

    /**
     * Same type and key as the task0 declaration, so both tasks receive one shared set and a
     * MutableTask configurator is applied to both.
     */
    @Multibinds
    abstract Set<Function1<MutableTask, Unit>> multibindsTask1Configures();

    @Provides
    static GEnvironment getRawFromTask1Output0(BuildableProvider<? extends GEnvironment> bp) {
        // Not scoped: every request calls bp.get() again.
        return bp.get();
    }

    /**
     * Singleton so createTask1 (writer) and createTask1Output0 (reader) hold the same settable.
     */
    @Provides
    @Singleton
    static SettableProvider<GEnvironment> provideTask1Output0(HiddenTypeFactoryInternal factory) {
        return factory.createSettableProvider();
    }
}

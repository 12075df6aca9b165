/*
 * Declares the Dagger bindings that build a task container, a task factory, a task trigger, a
 * service factory and a Gripper from one another. DefaultTaskContainer is bound as both
 * TaskContainer and TaskResolver. That resolver is then passed to the task factory, the trigger
 * and the service factory, all of which also take the same TaskSubmitter type. The final Gripper
 * combines the trigger, an EventRegistry and the container.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.TaskFactory;
import com.bilibili.lib.gripper.core.internal.DefaultGripper;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;
import com.bilibili.lib.gripper.core.internal.service.DefaultServiceFactory;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskFactory;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskTrigger;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.Multibinds;

import java.util.Map;

import javax.inject.Provider;

@dagger.Module
abstract class FragmentGripperModule {

    /**
     * Requests for TaskContainer get the DefaultTaskContainer that createTaskContainer builds.
     */
    @Binds
    abstract TaskContainer bindsTaskContainer(DefaultTaskContainer container);

    @Binds
    abstract TaskResolver bindsTaskResolver(DefaultTaskContainer container);

    /**
     * Callers that ask for the public TaskFactory get the TaskFactoryInternal produced by
     * createTaskFactory.
     */
    @Binds
    abstract TaskFactory bindsTaskFactory(TaskFactoryInternal factory);

    @Provides
    static DefaultTaskContainer createTaskContainer(TaskResolver parent, Map<String, Provider<TaskHandle>> providerMap) {
        return new DefaultTaskContainer(parent, providerMap);
    }

    @Provides
    static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter, TaskResolver resolver) {
        return new DefaultTaskFactory(submitter, resolver);
    }

    @Provides
    static TaskTrigger createTaskTrigger(TaskResolver resolver,
                                         TaskSubmitter submitter,
                                         Map<String, String[]> rawTriggers) {
        return new DefaultTaskTrigger(resolver, submitter, rawTriggers);
    }

    @Provides
    static ServiceFactoryInternal createServiceFactory(TaskResolver resolver, TaskSubmitter submitter) {
        return new DefaultServiceFactory(resolver, submitter);
    }

    /**
     * Because the map is declared as a multibinding, it can be injected even when no task entries
     * are contributed, in which case it is empty. That includes the Provider-valued form that
     * createTaskContainer consumes.
     */
    @Multibinds
    abstract Map<String, TaskHandle> taskMap();

    /**
     * Declaring the map this way means createTaskTrigger receives an empty rawTriggers map, not a
     * missing binding, when no trigger entries are contributed.
     */
    @Multibinds
    abstract Map<String, String[]> triggerMap();

    @Provides
    static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
                                 TaskContainer container) {
        return new DefaultGripper(trigger, events, container);
    }
}

/*
 * Declares how the service-level graph builds its task container, service factory, trigger, task
 * factory and Gripper, and which interfaces map to which implementations. The Gripper is built
 * from the TaskTrigger, EventRegistry and TaskContainer, and the trigger and factories in turn
 * take a TaskResolver and TaskSubmitter. Both TaskContainer and TaskResolver requests are served
 * by the DefaultTaskContainer that createTaskContainer builds. The two multibinding declarations
 * let the task and trigger maps be injected even when no entries are contributed.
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
abstract class ServiceGripperModule {

    /**
     * Receives handles as providers keyed by name, so the container gets a way to obtain each
     * handle rather than a built TaskHandle.
     */
    @Provides
    static DefaultTaskContainer createTaskContainer(TaskResolver resolver, Map<String, Provider<TaskHandle>> taskHandles) {
        return new DefaultTaskContainer(resolver, taskHandles);
    }

    @Provides
    static ServiceFactoryInternal createServiceFactory(TaskResolver resolver, TaskSubmitter submitter) {
        return new DefaultServiceFactory(resolver, submitter);
    }

    /**
     * The container argument is requested as TaskContainer, which bindsTaskContainer below
     * resolves to the DefaultTaskContainer from createTaskContainer.
     */
    @Provides
    static Gripper createGripper(TaskTrigger trigger, EventRegistry events, TaskContainer container) {
        return new DefaultGripper(trigger, events, container);
    }

    /**
     * The raw trigger map comes from triggerMap, so it is an empty map rather than a missing
     * binding when nothing contributes entries.
     */
    @Provides
    static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter, Map<String, String[]> rawTriggers) {
        return new DefaultTaskTrigger(resolver, submitter, rawTriggers);
    }

    @Provides
    static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter, TaskResolver resolver) {
        return new DefaultTaskFactory(submitter, resolver);
    }

    /**
     * Requests for the public TaskFactory type receive the TaskFactoryInternal built by
     * createTaskFactory.
     */
    @Binds
    abstract TaskFactory bindsTaskFactory(TaskFactoryInternal taskFactory);

    @Binds
    abstract TaskContainer bindsTaskContainer(DefaultTaskContainer container);

    /**
     * The same DefaultTaskContainer binding also satisfies TaskResolver, which the trigger, task
     * factory and service factory all take.
     */
    @Binds
    abstract TaskResolver bindsTaskResolver(DefaultTaskContainer container);

    /**
     * Declaring the map allows Map<String, TaskHandle> and its Provider-valued form to be injected
     * as an empty map when no task entries are contributed.
     */
    @Multibinds
    abstract Map<String, TaskHandle> taskMap();

    /**
     * Ensures Map<String, String[]> resolves to an empty map when no trigger entries exist.
     */
    @Multibinds
    abstract Map<String, String[]> triggerMap();
}

/*
 * Declares the Dagger bindings for a Gripper at the view-with-fragment level. A
 * DefaultTaskContainer, built from a parent TaskResolver and the multibound static task providers,
 * backs both TaskContainer and TaskResolver. The resolver and a TaskSubmitter then feed
 * DefaultServiceFactory, DefaultTaskFactory and DefaultTaskTrigger, and DefaultGripper combines
 * the trigger, an EventRegistry and the container. The two @Multibinds declarations let the task
 * and trigger maps be injected as empty maps when no entries are contributed.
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
abstract class ViewWithFragmentGripperModule {

    /**
     * Declaring Map<String, TaskHandle> also makes Map<String, Provider<TaskHandle>> injectable,
     * which is the form createTaskContainer consumes.
     */
    @Multibinds
    abstract Map<String, TaskHandle> taskMap();

    @Provides
    static DefaultTaskContainer createTaskContainer(TaskResolver parent,
                                                    Map<String, Provider<TaskHandle>> staticTasks) {
        return new DefaultTaskContainer(parent, staticTasks);
    }

    /**
     * TaskContainer and TaskResolver both resolve through the one DefaultTaskContainer binding
     * above, so changing createTaskContainer changes what both interfaces return.
     */
    @Binds
    abstract TaskContainer bindsTaskContainer(DefaultTaskContainer target);

    @Binds
    abstract TaskResolver bindsTaskResolver(DefaultTaskContainer target);

    @Provides
    static ServiceFactoryInternal createServiceFactory(TaskResolver resolver,
                                                       TaskSubmitter submitter) {
        return new DefaultServiceFactory(resolver, submitter);
    }

    @Provides
    static Gripper createGripper(TaskTrigger trigger, EventRegistry events, TaskContainer container) {
        return new DefaultGripper(trigger, events, container);
    }

    @Multibinds
    abstract Map<String, String[]> triggerMap();

    @Provides
    static TaskTrigger createTaskTrigger(TaskResolver resolver,
                                         TaskSubmitter submitter,
                                         Map<String, String[]> rawTriggers) {
        return new DefaultTaskTrigger(resolver, submitter, rawTriggers);
    }

    @Provides
    static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter,
                                                 TaskResolver resolver) {
        return new DefaultTaskFactory(submitter, resolver);
    }

    /**
     * Requests for the public TaskFactory type receive the object created by createTaskFactory.
     */
    @Binds
    abstract TaskFactory bindsTaskFactory(TaskFactoryInternal target);

}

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

/**
 * Wires tasks, triggers, services and the gripper for one component. DefaultTaskContainer backs
 * both TaskResolver and TaskContainer, so both keys lead to the same container binding.
 */
@dagger.Module
abstract class ActivityGripperModule {

    /**
     * This declares the map even when no module contributes to it, so injecting it gives an empty
     * map instead of a missing-binding error. The Provider-valued map used below comes from this
     * too.
     */
    @Multibinds
    abstract Map<String, TaskHandle> taskMap();

    /**
     * The trigger map may also be empty, and DefaultTaskTrigger receives it as it is.
     */
    @Multibinds
    abstract Map<String, String[]> triggerMap();

    @Binds
    abstract TaskResolver bindsTaskResolver(DefaultTaskContainer container);

    @Binds
    abstract TaskFactory bindsTaskFactory(TaskFactoryInternal internal);

    @Binds
    abstract TaskContainer bindsTaskContainer(DefaultTaskContainer container);

    @Provides
    static DefaultTaskContainer createTaskContainer(TaskResolver parent, Map<String, Provider<TaskHandle>> staticTasks) {
        return new DefaultTaskContainer(parent, staticTasks);
    }

    @Provides
    static ServiceFactoryInternal createServiceFactory(TaskResolver resolver, TaskSubmitter submitter) {
        return new DefaultServiceFactory(resolver, submitter);
    }

    @Provides
    static Gripper createGripper(TaskTrigger trigger, EventRegistry events, TaskContainer container) {
        return new DefaultGripper(trigger, events, container);
    }

    @Provides
    static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter, Map<String, String[]> triggers) {
        return new DefaultTaskTrigger(resolver, submitter, triggers);
    }

    @Provides
    static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter, TaskResolver resolver) {
        return new DefaultTaskFactory(submitter, resolver);
    }
}

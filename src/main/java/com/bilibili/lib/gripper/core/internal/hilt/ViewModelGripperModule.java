/*
 * Wires the view-model-level gripper graph the same way as the view-level module: static @Provides
 * methods create DefaultTaskContainer, DefaultServiceFactory, DefaultTaskTrigger,
 * DefaultTaskFactory and DefaultGripper, and abstract @Binds methods map TaskContainer,
 * TaskResolver and TaskFactory onto those implementations. Because the providers are static,
 * Dagger calls them without creating a module instance.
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
abstract class ViewModelGripperModule {
  @Provides
  static DefaultTaskContainer createTaskContainer(
      TaskResolver parent, Map<String, Provider<TaskHandle>> staticTasks) {
    return new DefaultTaskContainer(parent, staticTasks);
  }

  @Provides
  static ServiceFactoryInternal createServiceFactory(
      TaskResolver resolverInternal, TaskSubmitter submitterInternal) {
    return new DefaultServiceFactory(resolverInternal, submitterInternal);
  }

  @Provides
  static Gripper createGripper(TaskTrigger trigger, EventRegistry events, TaskContainer container) {
    // The Gripper receives the TaskContainer interface, which bindsTaskContainer resolves to the
    // DefaultTaskContainer from createTaskContainer.
    return new DefaultGripper(trigger, events, container);
  }

  @Provides
  static TaskTrigger createTaskTrigger(
      TaskResolver resolver, TaskSubmitter submitter, Map<String, String[]> rawTriggers) {
    // rawTriggers comes from the triggerMap multibinding, so when nothing contributes triggers it
    // is an empty map rather than a missing binding.
    return new DefaultTaskTrigger(resolver, submitter, rawTriggers);
  }

  @Provides
  static TaskFactoryInternal createTaskFactory(
      TaskSubmitter submitterInternal, TaskResolver resolverInternal) {
    return new DefaultTaskFactory(submitterInternal, resolverInternal);
  }

  @Binds
  abstract TaskContainer bindsTaskContainer(DefaultTaskContainer taskContainer);

  @Binds
  abstract TaskFactory bindsTaskFactory(TaskFactoryInternal factory);

  /**
   * TaskResolver and TaskContainer both resolve to the DefaultTaskContainer binding, so code that
   * asks for either type gets the container built by createTaskContainer.
   */
  @Binds
  abstract TaskResolver bindsTaskResolver(DefaultTaskContainer resolverInternal);

  @Multibinds
  abstract Map<String, TaskHandle> taskMap();

  @Multibinds
  abstract Map<String, String[]> triggerMap();
}

/*
 * Declares the view-level gripper graph: static @Provides methods build the task container,
 * service factory, task trigger, task factory and Gripper, and @Binds methods expose the container
 * and factory under their interface types. The class is abstract because @Binds methods must be
 * abstract, and the @Provides methods are static, so Dagger never needs a module instance.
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
abstract class ViewGripperModule {
  /**
   * Task handles arrive as per-key providers, which Dagger can derive from the
   * String-to-TaskHandle multibinding declared below, so each task is created only when the
   * container asks for it.
   */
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
    return new DefaultGripper(trigger, events, container);
  }

  @Provides
  static TaskTrigger createTaskTrigger(
      TaskResolver resolver, TaskSubmitter submitter, Map<String, String[]> rawTriggers) {
    return new DefaultTaskTrigger(resolver, submitter, rawTriggers);
  }

  @Provides
  static TaskFactoryInternal createTaskFactory(
      TaskSubmitter submitterInternal, TaskResolver resolverInternal) {
    return new DefaultTaskFactory(submitterInternal, resolverInternal);
  }

  @Binds
  abstract TaskContainer bindsTaskContainer(DefaultTaskContainer taskContainer);

  /**
   * Requests for TaskFactory reach DefaultTaskFactory through two bindings: this one, then the
   * createTaskFactory provider.
   */
  @Binds
  abstract TaskFactory bindsTaskFactory(TaskFactoryInternal factory);

  @Binds
  abstract TaskResolver bindsTaskResolver(DefaultTaskContainer resolverInternal);

  @Multibinds
  abstract Map<String, TaskHandle> taskMap();

  @Multibinds
  abstract Map<String, String[]> triggerMap();
}

/*
 * Supplies DefaultTaskContainer instances by passing a parent TaskResolver and a map from task
 * names to TaskHandle providers to ServiceGripperModule.createTaskContainer. The map holds
 * providers rather than handles, so building the container does not itself create any TaskHandle.
 * Both get() and the static createTaskContainer go through the same null check.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ServiceGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  private final Provider<TaskResolver> parentProvider;

  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public ServiceGripperModule_CreateTaskContainerFactory(Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.parentProvider = parentProvider;
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    return createTaskContainer(parentProvider.get(), staticTasksProvider.get());
  }

  public static ServiceGripperModule_CreateTaskContainerFactory create(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new ServiceGripperModule_CreateTaskContainerFactory(parentProvider, staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(TaskResolver parent,
      Map<String, Provider<TaskHandle>> staticTasks) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // container from here is never null.
    return Preconditions.checkNotNullFromProvides(ServiceGripperModule.createTaskContainer(parent, staticTasks));
  }
}

/*
 * Supplies the view-level DefaultTaskContainer by passing a parent TaskResolver and a map from
 * names to TaskHandle providers to ViewGripperModule.createTaskContainer. Because the map values
 * are providers, no TaskHandle is created while the container is built; each one is created when
 * something calls get on its entry.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  private final Provider<TaskResolver> parentProvider;

  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public ViewGripperModule_CreateTaskContainerFactory(Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.parentProvider = parentProvider;
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    // The parent is resolved before the task map, and nothing is cached, so each get() returns a
    // container that the module method has just constructed.
    return createTaskContainer(parentProvider.get(), staticTasksProvider.get());
  }

  public static ViewGripperModule_CreateTaskContainerFactory create(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new ViewGripperModule_CreateTaskContainerFactory(parentProvider, staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(TaskResolver parent,
      Map<String, Provider<TaskHandle>> staticTasks) {
    return Preconditions.checkNotNullFromProvides(ViewGripperModule.createTaskContainer(parent, staticTasks));
  }
}

/*
 * Wraps ViewModelGripperModule.createTaskContainer as a Dagger Factory, so a component can request
 * a DefaultTaskContainer lazily. The static create method stores a provider for the parent
 * resolver and a provider for the static-task map. get() resolves both and hands them to the
 * static createTaskContainer, which forwards them to the module method and rejects a null result.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  private final Provider<TaskResolver> parentProvider;

  /**
   * Each map value is a Provider, so the container receives task handles unresolved, and passing
   * the map along does not itself create any task.
   */
  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public ViewModelGripperModule_CreateTaskContainerFactory(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.parentProvider = parentProvider;
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    return createTaskContainer(parentProvider.get(), staticTasksProvider.get());
  }

  public static ViewModelGripperModule_CreateTaskContainerFactory create(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new ViewModelGripperModule_CreateTaskContainerFactory(parentProvider, staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(TaskResolver parent,
      Map<String, Provider<TaskHandle>> staticTasks) {
    return Preconditions.checkNotNullFromProvides(ViewModelGripperModule.createTaskContainer(parent, staticTasks));
  }
}

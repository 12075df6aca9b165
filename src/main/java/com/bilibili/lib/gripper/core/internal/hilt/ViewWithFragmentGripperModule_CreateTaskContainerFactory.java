/*
 * Wraps ViewWithFragmentGripperModule.createTaskContainer as a Dagger Factory for
 * DefaultTaskContainer. create stores providers for the parent TaskResolver and the static task
 * map. Each get() resolves both and calls the static createTaskContainer, which builds a new
 * DefaultTaskContainer through the module and rejects null.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewWithFragmentGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  private final Provider<TaskResolver> parentProvider;

  /**
   * The map comes from the module's multibound task map, so it is empty rather than missing when
   * no tasks are contributed, and its values stay as unresolved providers.
   */
  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public ViewWithFragmentGripperModule_CreateTaskContainerFactory(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.parentProvider = parentProvider;
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    return createTaskContainer(parentProvider.get(), staticTasksProvider.get());
  }

  public static ViewWithFragmentGripperModule_CreateTaskContainerFactory create(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new ViewWithFragmentGripperModule_CreateTaskContainerFactory(parentProvider, staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(TaskResolver parent,
      Map<String, Provider<TaskHandle>> staticTasks) {
    return Preconditions.checkNotNullFromProvides(ViewWithFragmentGripperModule.createTaskContainer(parent, staticTasks));
  }
}

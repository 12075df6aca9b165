/*
 * Supplies DefaultTaskContainer instances by resolving a parent TaskResolver and a string-keyed
 * map of TaskHandle providers, then delegating to ActivityGripperModule.createTaskContainer, which
 * calls the DefaultTaskContainer constructor with both.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  private final Provider<TaskResolver> parentProvider;

  // The map values are providers, not handles, so the container gets a way to build each handle
  // only when it is asked for; the map is empty rather than missing when no entries are
  // contributed.
  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public ActivityGripperModule_CreateTaskContainerFactory(Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.parentProvider = parentProvider;
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    // The parent resolver is fetched before the map, and both are fetched anew on each call.
    return createTaskContainer(parentProvider.get(), staticTasksProvider.get());
  }

  public static ActivityGripperModule_CreateTaskContainerFactory create(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new ActivityGripperModule_CreateTaskContainerFactory(parentProvider, staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(TaskResolver parent,
      Map<String, Provider<TaskHandle>> staticTasks) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ActivityGripperModule.createTaskContainer(parent, staticTasks));
  }
}

/*
 * Supplies a DefaultTaskContainer built by RootGripperModule.createTaskContainer from a map of
 * task names to TaskHandle providers. get() fetches the map and delegates to the static builder.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class RootGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  /**
   * Each map value is a Provider, so the container receives ways to obtain handles rather than the
   * handles themselves.
   */
  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public RootGripperModule_CreateTaskContainerFactory(
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    // The map is fetched again on every call. An empty map is passed through as it is.
    return createTaskContainer(staticTasksProvider.get());
  }

  public static RootGripperModule_CreateTaskContainerFactory create(
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new RootGripperModule_CreateTaskContainerFactory(staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(
      Map<String, Provider<TaskHandle>> staticTasks) {
    // A null container from the module method raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createTaskContainer(staticTasks));
  }
}

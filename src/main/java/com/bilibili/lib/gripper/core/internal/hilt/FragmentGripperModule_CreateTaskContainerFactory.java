/*
 * Builds a DefaultTaskContainer from a parent TaskResolver and a name-to-Provider map of
 * TaskHandles, delegating construction to FragmentGripperModule.createTaskContainer. Instances
 * come either from get(), through the stored providers, or from the static createTaskContainer
 * with direct values.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class FragmentGripperModule_CreateTaskContainerFactory implements Factory<DefaultTaskContainer> {
  private final Provider<TaskResolver> parentProvider;

  /**
   * The map's values are themselves Providers, and the map reaches createTaskContainer as its
   * providerMap argument.
   */
  private final Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider;

  public FragmentGripperModule_CreateTaskContainerFactory(Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    this.parentProvider = parentProvider;
    this.staticTasksProvider = staticTasksProvider;
  }

  @Override
  public DefaultTaskContainer get() {
    // The parent resolver is fetched before the map, and a new container results from each call.
    return createTaskContainer(parentProvider.get(), staticTasksProvider.get());
  }

  public static FragmentGripperModule_CreateTaskContainerFactory create(
      Provider<TaskResolver> parentProvider,
      Provider<Map<String, Provider<TaskHandle>>> staticTasksProvider) {
    return new FragmentGripperModule_CreateTaskContainerFactory(parentProvider, staticTasksProvider);
  }

  public static DefaultTaskContainer createTaskContainer(TaskResolver parent,
      Map<String, Provider<TaskHandle>> providerMap) {
    // Throws NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(FragmentGripperModule.createTaskContainer(parent, providerMap));
  }
}

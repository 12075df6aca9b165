/*
 * Wraps ViewModelGripperModule.createTaskTrigger as a Dagger Factory for TaskTrigger. It keeps
 * three providers: one for the resolver, one for the submitter and one for a map from string keys
 * to string arrays. get() resolves all three on every call and routes them through the static
 * createTaskTrigger, which delegates to the module and fails fast on a null result.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  /**
   * This provider is resolved at get() time rather than at construction, so the map is not touched
   * until a trigger is actually requested.
   */
  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public ViewModelGripperModule_CreateTaskTriggerFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
    this.rawTriggersProvider = rawTriggersProvider;
  }

  @Override
  public TaskTrigger get() {
    return createTaskTrigger(resolverProvider.get(), submitterProvider.get(), rawTriggersProvider.get());
  }

  public static ViewModelGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new ViewModelGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> rawTriggers) {
    return Preconditions.checkNotNullFromProvides(ViewModelGripperModule.createTaskTrigger(resolver, submitter, rawTriggers));
  }
}

/*
 * Wraps ViewWithFragmentGripperModule.createTaskTrigger as a Dagger Factory for TaskTrigger. It
 * stores providers for the resolver, the submitter and the raw trigger map. get() resolves all
 * three and passes them to the static createTaskTrigger, which builds a DefaultTaskTrigger through
 * the module and throws NullPointerException if the result is null.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewWithFragmentGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public ViewWithFragmentGripperModule_CreateTaskTriggerFactory(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
    this.rawTriggersProvider = rawTriggersProvider;
  }

  @Override
  public TaskTrigger get() {
    return createTaskTrigger(resolverProvider.get(), submitterProvider.get(), rawTriggersProvider.get());
  }

  public static ViewWithFragmentGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new ViewWithFragmentGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> rawTriggers) {
    return Preconditions.checkNotNullFromProvides(ViewWithFragmentGripperModule.createTaskTrigger(resolver, submitter, rawTriggers));
  }
}

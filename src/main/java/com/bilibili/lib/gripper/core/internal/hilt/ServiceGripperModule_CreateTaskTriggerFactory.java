/*
 * Supplies TaskTrigger instances from three inputs, a TaskResolver, a TaskSubmitter and a map from
 * string keys to string arrays, by calling ServiceGripperModule.createTaskTrigger. get() resolves
 * the three providers in constructor order and forwards them to the static createTaskTrigger,
 * which anyone already holding the values can call directly.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ServiceGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  /**
   * The constructor only stores this and the other providers, so the trigger map is not read until
   * get() runs.
   */
  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public ServiceGripperModule_CreateTaskTriggerFactory(Provider<TaskResolver> resolverProvider,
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

  public static ServiceGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new ServiceGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> rawTriggers) {
    // A null result from the module method becomes a NullPointerException here rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(ServiceGripperModule.createTaskTrigger(resolver, submitter, rawTriggers));
  }
}

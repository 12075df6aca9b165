/*
 * Supplies a TaskTrigger built by RootGripperModule.createTaskTrigger from a TaskResolver, a
 * TaskSubmitter and a map of raw trigger definitions. get() resolves all three providers in that
 * order and delegates to the static createTaskTrigger.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class RootGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  /**
   * Maps a trigger key to an array of strings. The values are passed unchanged to the module
   * method, which does the interpretation.
   */
  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public RootGripperModule_CreateTaskTriggerFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
    this.rawTriggersProvider = rawTriggersProvider;
  }

  @Override
  public TaskTrigger get() {
    // The resolver, submitter and trigger map are fetched again on each call.
    return createTaskTrigger(resolverProvider.get(), submitterProvider.get(), rawTriggersProvider.get());
  }

  public static RootGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new RootGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> rawTriggers) {
    // A null trigger from the module method raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createTaskTrigger(resolver, submitter, rawTriggers));
  }
}

/*
 * Supplies the view-level TaskTrigger by resolving a TaskResolver, a TaskSubmitter and a raw map
 * from keys to string arrays, then handing them to ViewGripperModule.createTaskTrigger, which
 * constructs a DefaultTaskTrigger. When no module contributes trigger entries, the map is the
 * empty one declared by the module's @Multibinds triggerMap, so get() still succeeds.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public ViewGripperModule_CreateTaskTriggerFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
    this.rawTriggersProvider = rawTriggersProvider;
  }

  @Override
  public TaskTrigger get() {
    // Each get() runs all three providers and builds a new trigger, since this class keeps no
    // result.
    return createTaskTrigger(resolverProvider.get(), submitterProvider.get(), rawTriggersProvider.get());
  }

  public static ViewGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new ViewGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> rawTriggers) {
    // A null result from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ViewGripperModule.createTaskTrigger(resolver, submitter, rawTriggers));
  }
}

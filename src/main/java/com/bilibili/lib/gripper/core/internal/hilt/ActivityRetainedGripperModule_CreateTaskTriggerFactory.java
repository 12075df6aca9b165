/*
 * Supplies TaskTrigger instances: get resolves a task resolver, a task submitter and the raw
 * trigger map, then ActivityRetainedGripperModule.createTaskTrigger builds a DefaultTaskTrigger
 * from them. Because the module declares that map with @Multibinds, an absence of contributed
 * triggers yields an empty map rather than a missing binding.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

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
public final class ActivityRetainedGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  // The string-keyed string-array map is passed through untouched; this class never reads its
  // entries.
  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public ActivityRetainedGripperModule_CreateTaskTriggerFactory(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
    this.rawTriggersProvider = rawTriggersProvider;
  }

  @Override
  public TaskTrigger get() {
    // All three providers are queried on every call, in resolver, submitter, then map order.
    return createTaskTrigger(resolverProvider.get(), submitterProvider.get(), rawTriggersProvider.get());
  }

  // Only stores the providers; resolution is deferred to get.
  public static ActivityRetainedGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new ActivityRetainedGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> triggers) {
    // Throws NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(ActivityRetainedGripperModule.createTaskTrigger(resolver, submitter, triggers));
  }
}

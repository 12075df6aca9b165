/*
 * Yields a TaskTrigger built from a TaskResolver, a TaskSubmitter and a raw trigger map, all
 * pulled from providers and handed to FragmentGripperModule.createTaskTrigger. create() stores the
 * three providers. The static createTaskTrigger works directly from values the caller supplies.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class FragmentGripperModule_CreateTaskTriggerFactory implements Factory<TaskTrigger> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  /**
   * Supplies the String-keyed map of String arrays declared as a multibinding in the module, so it
   * is empty rather than absent when nothing is contributed.
   */
  private final Provider<Map<String, String[]>> rawTriggersProvider;

  public FragmentGripperModule_CreateTaskTriggerFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
    this.rawTriggersProvider = rawTriggersProvider;
  }

  @Override
  public TaskTrigger get() {
    // The arguments are fetched in order (resolver, submitter, raw triggers), and every call asks
    // all three providers again.
    return createTaskTrigger(resolverProvider.get(), submitterProvider.get(), rawTriggersProvider.get());
  }

  public static FragmentGripperModule_CreateTaskTriggerFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider,
      Provider<Map<String, String[]>> rawTriggersProvider) {
    return new FragmentGripperModule_CreateTaskTriggerFactory(resolverProvider, submitterProvider, rawTriggersProvider);
  }

  public static TaskTrigger createTaskTrigger(TaskResolver resolver, TaskSubmitter submitter,
      Map<String, String[]> rawTriggers) {
    // checkNotNullFromProvides rejects a null TaskTrigger by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(FragmentGripperModule.createTaskTrigger(resolver, submitter, rawTriggers));
  }
}

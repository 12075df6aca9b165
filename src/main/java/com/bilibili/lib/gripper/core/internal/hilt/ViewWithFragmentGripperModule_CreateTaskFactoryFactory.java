/*
 * Wraps ViewWithFragmentGripperModule.createTaskFactory as a Dagger Factory for
 * TaskFactoryInternal. get() resolves the submitter provider, then the resolver provider, and
 * passes both to the static createTaskFactory. That method constructs a DefaultTaskFactory through
 * the module and throws NullPointerException on a null result.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewWithFragmentGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public ViewWithFragmentGripperModule_CreateTaskFactoryFactory(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  /**
   * Every call reaches the module, which uses new, so two get() calls return two distinct task
   * factories unless the component caches this factory's output.
   */
  @Override
  public TaskFactoryInternal get() {
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static ViewWithFragmentGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new ViewWithFragmentGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter,
      TaskResolver resolver) {
    return Preconditions.checkNotNullFromProvides(ViewWithFragmentGripperModule.createTaskFactory(submitter, resolver));
  }
}

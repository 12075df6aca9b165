/*
 * Wraps ViewModelGripperModule.createTaskFactory as a Dagger Factory for TaskFactoryInternal.
 * create stores a submitter provider and a resolver provider. Each get() resolves both, in that
 * order, and passes them to the static createTaskFactory, which forwards them to the module and
 * throws NullPointerException if the module returns null.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public ViewModelGripperModule_CreateTaskFactoryFactory(Provider<TaskSubmitter> submitterProvider,
      Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  /**
   * No instance is cached here, so every get() call reaches the module method again; any reuse of
   * the result must come from the component's scoping.
   */
  @Override
  public TaskFactoryInternal get() {
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static ViewModelGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new ViewModelGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter,
      TaskResolver resolver) {
    return Preconditions.checkNotNullFromProvides(ViewModelGripperModule.createTaskFactory(submitter, resolver));
  }
}

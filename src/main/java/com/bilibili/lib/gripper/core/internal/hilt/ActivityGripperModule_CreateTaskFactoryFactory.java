/*
 * Supplies TaskFactoryInternal by taking a task submitter and a task resolver from its providers
 * and passing them, submitter first, to ActivityGripperModule.createTaskFactory, which returns a
 * new DefaultTaskFactory.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  // The submitter comes before the resolver in every signature of this class; since the two
  // provider types differ, swapping them in create or the constructor would not compile.
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public ActivityGripperModule_CreateTaskFactoryFactory(Provider<TaskSubmitter> submitterProvider,
      Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public TaskFactoryInternal get() {
    // Each call resolves both providers and constructs a fresh factory.
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static ActivityGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new ActivityGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter,
      TaskResolver resolver) {
    // A null result from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ActivityGripperModule.createTaskFactory(submitter, resolver));
  }
}

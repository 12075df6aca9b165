/*
 * Creates a TaskFactoryInternal by fetching a TaskSubmitter and a TaskResolver from providers and
 * passing them to FragmentGripperModule.createTaskFactory. Use create() to build from providers,
 * or the static createTaskFactory to build from ready values.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public FragmentGripperModule_CreateTaskFactoryFactory(Provider<TaskSubmitter> submitterProvider,
      Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public TaskFactoryInternal get() {
    // The submitter comes first here, matching createTaskFactory's parameter order, which differs
    // from the service factory's resolver-first order. Swapping the arguments would not compile,
    // since the two types differ.
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static FragmentGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new FragmentGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter, TaskResolver resolver) {
    // A null from the module method turns into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(FragmentGripperModule.createTaskFactory(submitter, resolver));
  }
}

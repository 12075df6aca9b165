/*
 * Supplies a TaskFactoryInternal built by RootGripperModule.createTaskFactory from a TaskSubmitter
 * and a TaskResolver. get() resolves both providers and delegates to the static createTaskFactory.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  /**
   * Here the submitter comes before the resolver, the reverse of the service-factory builder.
   * Mixing the two orders up is easy when wiring by hand.
   */
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public RootGripperModule_CreateTaskFactoryFactory(Provider<TaskSubmitter> submitterProvider,
      Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public TaskFactoryInternal get() {
    // Submitter and resolver are fetched on every call, in that order.
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static RootGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new RootGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitter,
      TaskResolver resolver) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createTaskFactory(submitter, resolver));
  }
}

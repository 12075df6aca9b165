/*
 * Supplies TaskFactoryInternal instances by passing a TaskSubmitter and a TaskResolver to
 * ServiceGripperModule.createTaskFactory, either lazily through get() or directly through the
 * static createTaskFactory. Unlike the service factory, the submitter comes first here, which
 * matches the module method's parameter order.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public ServiceGripperModule_CreateTaskFactoryFactory(Provider<TaskSubmitter> submitterProvider,
      Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public TaskFactoryInternal get() {
    // Both providers are queried on every call, and this class keeps no instance, so each get()
    // calls the module method again.
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static ServiceGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new ServiceGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitterInternal,
      TaskResolver resolverInternal) {
    return Preconditions.checkNotNullFromProvides(ServiceGripperModule.createTaskFactory(submitterInternal, resolverInternal));
  }
}

/*
 * Supplies TaskFactoryInternal for the view-level graph by passing a TaskSubmitter and a
 * TaskResolver, submitter first, to ViewGripperModule.createTaskFactory, which wraps them in a
 * DefaultTaskFactory. Both get() and the static createTaskFactory end at one null-checked call.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewGripperModule_CreateTaskFactoryFactory implements Factory<TaskFactoryInternal> {
  private final Provider<TaskSubmitter> submitterProvider;

  private final Provider<TaskResolver> resolverProvider;

  public ViewGripperModule_CreateTaskFactoryFactory(Provider<TaskSubmitter> submitterProvider,
      Provider<TaskResolver> resolverProvider) {
    this.submitterProvider = submitterProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public TaskFactoryInternal get() {
    // The arguments must stay in submitter-then-resolver order to match the module method, and
    // because the two types differ, swapping them would not compile.
    return createTaskFactory(submitterProvider.get(), resolverProvider.get());
  }

  public static ViewGripperModule_CreateTaskFactoryFactory create(
      Provider<TaskSubmitter> submitterProvider, Provider<TaskResolver> resolverProvider) {
    return new ViewGripperModule_CreateTaskFactoryFactory(submitterProvider, resolverProvider);
  }

  public static TaskFactoryInternal createTaskFactory(TaskSubmitter submitterInternal,
      TaskResolver resolverInternal) {
    return Preconditions.checkNotNullFromProvides(ViewGripperModule.createTaskFactory(submitterInternal, resolverInternal));
  }
}

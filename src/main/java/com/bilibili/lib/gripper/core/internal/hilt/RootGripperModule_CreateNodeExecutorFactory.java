/*
 * Supplies a NodeExecutor by passing the TaskExecutor from its provider to
 * RootGripperModule.createNodeExecutor. get() and the static createNodeExecutor share the same
 * build path.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.NodeExecutor;
import com.bilibili.lib.gripper.core.internal.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateNodeExecutorFactory implements Factory<NodeExecutor> {
  private final Provider<TaskExecutor> executorProvider;

  public RootGripperModule_CreateNodeExecutorFactory(Provider<TaskExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public NodeExecutor get() {
    // The TaskExecutor is taken from the provider on every get(), not cached here.
    return createNodeExecutor(executorProvider.get());
  }

  public static RootGripperModule_CreateNodeExecutorFactory create(
      Provider<TaskExecutor> executorProvider) {
    return new RootGripperModule_CreateNodeExecutorFactory(executorProvider);
  }

  public static NodeExecutor createNodeExecutor(TaskExecutor executor) {
    // A null from the module method becomes a NullPointerException at this point, not a null
    // dependency handed to a later class.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createNodeExecutor(executor));
  }
}

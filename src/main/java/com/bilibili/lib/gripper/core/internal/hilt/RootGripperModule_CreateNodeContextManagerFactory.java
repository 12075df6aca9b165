/*
 * Supplies the NodeContextManager by passing the background executor Provider itself, not its
 * value, to RootGripperModule.createNodeContextManager, then null-checking the result.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateNodeContextManagerFactory implements Factory<NodeContextManager> {
  /**
   * Kept as a Provider; this class never calls get() on it, so the executor is built only if the
   * manager asks for it.
   */
  private final Provider<ParallelExecutor> executorProvider;

  public RootGripperModule_CreateNodeContextManagerFactory(
      Provider<ParallelExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public NodeContextManager get() {
    // Each call builds a new manager, and this factory does not reuse the result.
    return createNodeContextManager(executorProvider);
  }

  public static RootGripperModule_CreateNodeContextManagerFactory create(
      Provider<ParallelExecutor> executorProvider) {
    return new RootGripperModule_CreateNodeContextManagerFactory(executorProvider);
  }

  public static NodeContextManager createNodeContextManager(
      Provider<ParallelExecutor> plannerProvider) {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createNodeContextManager(plannerProvider));
  }
}

/*
 * Supplies the NodeDispatcher by reading four dependencies from Providers and handing them to
 * RootGripperModule.createNodeDispatcher, which builds it through
 * DefaultNodeDispatcher.Companion.create. A null result throws. Two of the inputs are executors:
 * the keyed map and a separate default.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.NodeDispatcher;
import com.bilibili.lib.gripper.core.internal.NodeExecutor;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class RootGripperModule_CreateNodeDispatcherFactory implements Factory<NodeDispatcher> {
  /**
   * Maps each string key to its executor; it is read fresh on each get().
   */
  private final Provider<Map<String, ParallelExecutor>> executorsProvider;

  /**
   * The default executor, passed to the module as backgroundExecutor.
   */
  private final Provider<ParallelExecutor> defaultExecutorProvider;

  /**
   * Supplies the NodeExecutor, not a ParallelExecutor, despite the similar field name.
   */
  private final Provider<NodeExecutor> executorProvider;

  private final Provider<NodeContextManager> contextsProvider;

  public RootGripperModule_CreateNodeDispatcherFactory(
      Provider<Map<String, ParallelExecutor>> executorsProvider,
      Provider<ParallelExecutor> defaultExecutorProvider,
      Provider<NodeExecutor> executorProvider, Provider<NodeContextManager> contextsProvider) {
    this.executorsProvider = executorsProvider;
    this.defaultExecutorProvider = defaultExecutorProvider;
    this.executorProvider = executorProvider;
    this.contextsProvider = contextsProvider;
  }

  @Override
  public NodeDispatcher get() {
    // Providers are read in parameter order; the arguments must match the module method's order of
    // map, default executor, node executor, then context manager.
    return createNodeDispatcher(executorsProvider.get(), defaultExecutorProvider.get(), executorProvider.get(), contextsProvider.get());
  }

  public static RootGripperModule_CreateNodeDispatcherFactory create(
      Provider<Map<String, ParallelExecutor>> executorsProvider,
      Provider<ParallelExecutor> defaultExecutorProvider,
      Provider<NodeExecutor> executorProvider, Provider<NodeContextManager> contextsProvider) {
    return new RootGripperModule_CreateNodeDispatcherFactory(executorsProvider, defaultExecutorProvider, executorProvider, contextsProvider);
  }

  /**
   * A static entry that skips the Providers when the caller already has all four values.
   */
  public static NodeDispatcher createNodeDispatcher(
      Map<String, ParallelExecutor> parallelExecutorMap, ParallelExecutor backgroundExecutor,
      NodeExecutor nodeExecutor, NodeContextManager nodeContextManager) {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createNodeDispatcher(parallelExecutorMap, backgroundExecutor, nodeExecutor, nodeContextManager));
  }
}

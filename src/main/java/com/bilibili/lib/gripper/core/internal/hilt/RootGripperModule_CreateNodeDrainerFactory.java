/*
 * Supplies a NodeDrainer by taking a NodeDispatcher and a NodeExecutor from their providers and
 * passing both to RootGripperModule.createNodeDrainer. The instance method get() resolves both
 * providers each time it runs. The static createNodeDrainer does the same build from arguments
 * that already exist.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.NodeDispatcher;
import com.bilibili.lib.gripper.core.internal.NodeDrainer;
import com.bilibili.lib.gripper.core.internal.NodeExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateNodeDrainerFactory implements Factory<NodeDrainer> {
  private final Provider<NodeDispatcher> dispatcherProvider;

  private final Provider<NodeExecutor> executorProvider;

  public RootGripperModule_CreateNodeDrainerFactory(Provider<NodeDispatcher> dispatcherProvider,
      Provider<NodeExecutor> executorProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public NodeDrainer get() {
    // The dispatcher is fetched before the executor. Each get() asks both providers again, so
    // repeated calls get whatever instances those providers hand out.
    return createNodeDrainer(dispatcherProvider.get(), executorProvider.get());
  }

  public static RootGripperModule_CreateNodeDrainerFactory create(
      Provider<NodeDispatcher> dispatcherProvider, Provider<NodeExecutor> executorProvider) {
    return new RootGripperModule_CreateNodeDrainerFactory(dispatcherProvider, executorProvider);
  }

  public static NodeDrainer createNodeDrainer(NodeDispatcher dispatcher, NodeExecutor executor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never see a null drainer.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createNodeDrainer(dispatcher, executor));
  }
}

/*
 * Supplies a PlanExecutor built by RootGripperModule.createPlanExecutor from the NodeDispatcher
 * its provider yields. get() resolves the dispatcher and delegates to the static builder.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.NodeDispatcher;
import com.bilibili.lib.gripper.core.internal.PlanExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreatePlanExecutorFactory implements Factory<PlanExecutor> {
  private final Provider<NodeDispatcher> dispatcherProvider;

  public RootGripperModule_CreatePlanExecutorFactory(Provider<NodeDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PlanExecutor get() {
    // The dispatcher provider is queried on each call, so this factory keeps no instance of its
    // own.
    return createPlanExecutor(dispatcherProvider.get());
  }

  public static RootGripperModule_CreatePlanExecutorFactory create(
      Provider<NodeDispatcher> dispatcherProvider) {
    return new RootGripperModule_CreatePlanExecutorFactory(dispatcherProvider);
  }

  public static PlanExecutor createPlanExecutor(NodeDispatcher dispatcher) {
    // Fails fast with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createPlanExecutor(dispatcher));
  }
}

/*
 * Supplies the main-thread ParallelExecutor by taking a Handler from its Provider and passing it
 * to RootGripperModule.createMainThreadExecutor, throwing on a null result.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import android.os.Handler;

import com.bilibili.lib.gripper.core.internal.ParallelExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateMainThreadExecutorFactory implements Factory<ParallelExecutor> {
  /**
   * Read on every get(), so each executor wraps whatever Handler the Provider yields at that time.
   */
  private final Provider<Handler> handlerProvider;

  public RootGripperModule_CreateMainThreadExecutorFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ParallelExecutor get() {
    return createMainThreadExecutor(handlerProvider.get());
  }

  public static RootGripperModule_CreateMainThreadExecutorFactory create(
      Provider<Handler> handlerProvider) {
    return new RootGripperModule_CreateMainThreadExecutorFactory(handlerProvider);
  }

  /**
   * A static path for callers that already hold a Handler.
   */
  public static ParallelExecutor createMainThreadExecutor(Handler handlerParameter) {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createMainThreadExecutor(handlerParameter));
  }
}

/*
 * Supplies the background ParallelExecutor by calling
 * RootGripperModule.createBackgroundThreadExecutor and throwing if it returns null. It needs no
 * inputs, so one shared factory instance serves every caller.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.ParallelExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootGripperModule_CreateBackgroundThreadExecutorFactory implements Factory<ParallelExecutor> {
  /**
   * Each get() builds a new thread pool; this class keeps no result.
   */
  @Override
  public ParallelExecutor get() {
    return createBackgroundThreadExecutor();
  }

  public static RootGripperModule_CreateBackgroundThreadExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParallelExecutor createBackgroundThreadExecutor() {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createBackgroundThreadExecutor());
  }

  /**
   * The holder class is loaded on the first create() call, and class initialization creates the
   * instance once.
   */
  private static final class InstanceHolder {
    private static final RootGripperModule_CreateBackgroundThreadExecutorFactory INSTANCE = new RootGripperModule_CreateBackgroundThreadExecutorFactory();
  }
}

/*
 * Supplies the "new_thread" ParallelExecutor from RootGripperModule.createNewThreadExecutor with a
 * null check, through one shared factory instance.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.ParallelExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootGripperModule_CreateNewThreadExecutorFactory implements Factory<ParallelExecutor> {
  @Override
  public ParallelExecutor get() {
    return createNewThreadExecutor();
  }

  public static RootGripperModule_CreateNewThreadExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParallelExecutor createNewThreadExecutor() {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createNewThreadExecutor());
  }

  private static final class InstanceHolder {
    private static final RootGripperModule_CreateNewThreadExecutorFactory INSTANCE = new RootGripperModule_CreateNewThreadExecutorFactory();
  }
}

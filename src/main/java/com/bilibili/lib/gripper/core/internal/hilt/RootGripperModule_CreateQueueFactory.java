/*
 * Hands out the MessageQueue returned by RootGripperModule.createQueue. The factory itself has no
 * state and is shared through a holder class.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import android.os.MessageQueue;

import dagger.internal.Factory;

public final class RootGripperModule_CreateQueueFactory implements Factory<MessageQueue> {
  @Override
  public MessageQueue get() {
    // The result is not null-checked here, unlike the other module factories, so get() can return
    // null.
    return createQueue();
  }

  public static RootGripperModule_CreateQueueFactory create() {
    // Every call returns the same instance. The holder class is initialised only when INSTANCE is
    // first read.
    return InstanceHolder.INSTANCE;
  }

  /**
   * The binding is @Nullable: null before the Gripper has been built.
   */
  public static MessageQueue createQueue() {
    return RootGripperModule.createQueue();
  }

  private static final class InstanceHolder {
    private static final RootGripperModule_CreateQueueFactory INSTANCE = new RootGripperModule_CreateQueueFactory();
  }
}

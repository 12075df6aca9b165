/*
 * Supplies a Handler on the main looper from RootGripperModule.createMainHandler, null-checked,
 * through one shared factory instance.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootGripperModule_CreateMainHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    return createMainHandler();
  }

  public static RootGripperModule_CreateMainHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler createMainHandler() {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createMainHandler());
  }

  private static final class InstanceHolder {
    private static final RootGripperModule_CreateMainHandlerFactory INSTANCE = new RootGripperModule_CreateMainHandlerFactory();
  }
}

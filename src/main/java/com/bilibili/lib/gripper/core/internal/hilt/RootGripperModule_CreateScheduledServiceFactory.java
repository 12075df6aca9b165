/*
 * Supplies the ScheduledExecutorService built by RootGripperModule.createScheduledService. The
 * factory needs no inputs, so one stateless instance serves all callers.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

public final class RootGripperModule_CreateScheduledServiceFactory implements Factory<ScheduledExecutorService> {
  @Override
  public ScheduledExecutorService get() {
    return createScheduledService();
  }

  public static RootGripperModule_CreateScheduledServiceFactory create() {
    // Returns the single holder-initialised instance rather than allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static ScheduledExecutorService createScheduledService() {
    // Each call invokes the module method again. A null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createScheduledService());
  }

  private static final class InstanceHolder {
    private static final RootGripperModule_CreateScheduledServiceFactory INSTANCE = new RootGripperModule_CreateScheduledServiceFactory();
  }
}

/*
 * Supplies a TaskExecutor by combining a ScheduledExecutorService and a TrackerWrapper in
 * RootGripperModule.createTaskExecutor. get() resolves the service first, then the tracker
 * wrapper, and hands both to the static builder.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.TaskExecutor;
import com.bilibili.lib.gripper.core.report.TrackerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class RootGripperModule_CreateTaskExecutorFactory implements Factory<TaskExecutor> {
  /**
   * Provides the scheduling service the executor is built on. This is typically the binding from
   * the scheduled-service factory.
   */
  private final Provider<ScheduledExecutorService> serviceProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  public RootGripperModule_CreateTaskExecutorFactory(
      Provider<ScheduledExecutorService> serviceProvider,
      Provider<TrackerWrapper> trackerWrapperProvider) {
    this.serviceProvider = serviceProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
  }

  @Override
  public TaskExecutor get() {
    // Argument order matches createTaskExecutor: the service first, then the tracker wrapper.
    return createTaskExecutor(serviceProvider.get(), trackerWrapperProvider.get());
  }

  public static RootGripperModule_CreateTaskExecutorFactory create(
      Provider<ScheduledExecutorService> serviceProvider,
      Provider<TrackerWrapper> trackerWrapperProvider) {
    return new RootGripperModule_CreateTaskExecutorFactory(serviceProvider, trackerWrapperProvider);
  }

  public static TaskExecutor createTaskExecutor(ScheduledExecutorService service,
      TrackerWrapper trackerWrapper) {
    // checkNotNullFromProvides converts a null result into a NullPointerException so the graph
    // never holds a null executor.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createTaskExecutor(service, trackerWrapper));
  }
}

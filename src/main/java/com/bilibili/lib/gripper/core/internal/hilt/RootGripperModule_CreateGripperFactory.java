/*
 * Supplies the Gripper by reading five dependencies from their Providers and passing them to
 * RootGripperModule.createGripper, whose result is checked for null. The module method throws
 * unless it runs on the main thread, so get() must be called there. Each get() calls the module
 * again, and no Gripper is kept here.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateGripperFactory implements Factory<Gripper> {
  /**
   * Each Provider is stored unread; nothing is fetched until get() runs.
   */
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  private final Provider<NodeContextManager> contextsProvider;

  private final Provider<ParallelExecutor> mainProvider;

  private final Provider<TaskContainer> containerProvider;

  public RootGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<NodeContextManager> contextsProvider,
      Provider<ParallelExecutor> mainProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.contextsProvider = contextsProvider;
    this.mainProvider = mainProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // All five Providers are queried in argument order before createGripper runs, so these
    // dependencies are built even when the main-thread check then throws.
    return createGripper(triggerProvider.get(), eventsProvider.get(), contextsProvider.get(), mainProvider.get(), containerProvider.get());
  }

  /**
   * Builds a new factory on each call, unlike the no-argument factories that share one instance.
   */
  public static RootGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<NodeContextManager> contextsProvider, Provider<ParallelExecutor> mainProvider,
      Provider<TaskContainer> containerProvider) {
    return new RootGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, contextsProvider, mainProvider, containerProvider);
  }

  /**
   * A static entry for callers that already hold the five values; it still applies the main-thread
   * check and the null check.
   */
  public static Gripper createGripper(TaskTrigger triggerParameter, EventRegistry eventsParameter,
      NodeContextManager contextsParameter, ParallelExecutor mainParameter,
      TaskContainer containerParameter) {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createGripper(triggerParameter, eventsParameter, contextsParameter, mainParameter, containerParameter));
  }
}

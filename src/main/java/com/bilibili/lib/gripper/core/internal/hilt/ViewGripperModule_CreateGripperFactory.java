/*
 * Supplies the view-level Gripper by collecting a TaskTrigger, an EventRegistry and a
 * TaskContainer from their providers and passing them in that order to
 * ViewGripperModule.createGripper, which builds a DefaultGripper. The static createGripper lets
 * callers that already hold all three skip the providers while keeping the same null check.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  private final Provider<TaskContainer> containerProvider;

  public ViewGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // Providers are resolved left to right on every call, and this class stores no Gripper, so
    // repeated get() calls build new ones.
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  public static ViewGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new ViewGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    return Preconditions.checkNotNullFromProvides(ViewGripperModule.createGripper(trigger, events, container));
  }
}

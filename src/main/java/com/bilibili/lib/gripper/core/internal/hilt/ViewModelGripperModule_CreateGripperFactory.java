/*
 * Supplies the view-model-level Gripper: get() fetches a TaskTrigger, an EventRegistry and a
 * TaskContainer and passes them to ViewModelGripperModule.createGripper, which builds a
 * DefaultGripper. The static create method only stores the providers, so building the factory
 * resolves nothing.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  private final Provider<TaskContainer> containerProvider;

  public ViewModelGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // Trigger, events and container are fetched in that order each time, and the result is not
    // cached, so each call returns a new DefaultGripper.
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  public static ViewModelGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new ViewModelGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelGripperModule.createGripper(trigger, events, container));
  }
}

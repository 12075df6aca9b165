/*
 * Wraps ViewWithFragmentGripperModule.createGripper as a Dagger Factory for Gripper. It holds
 * providers for the trigger, the event registry and the task container. get() asks each provider
 * for a value, in that order, and passes them to the static createGripper, which calls the module
 * and guards against null. Because the module uses new, every get() yields a new DefaultGripper.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewWithFragmentGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  /**
   * Typed as the TaskContainer interface, so this receives whatever that binding resolves to,
   * which the module maps to DefaultTaskContainer.
   */
  private final Provider<TaskContainer> containerProvider;

  public ViewWithFragmentGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  public static ViewWithFragmentGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new ViewWithFragmentGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    return Preconditions.checkNotNullFromProvides(ViewWithFragmentGripperModule.createGripper(trigger, events, container));
  }
}

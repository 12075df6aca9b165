/*
 * Supplies the Gripper by passing a TaskTrigger, an EventRegistry and a TaskContainer from their
 * providers to ServiceGripperModule.createGripper. get() resolves the three providers in that
 * order and delegates to the static createGripper, which wraps them in a DefaultGripper. The
 * static method can also be called directly with instances already in hand.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  /**
   * Requested as the TaskContainer interface. The module binds it to DefaultTaskContainer, so this
   * provider ends up running createTaskContainer.
   */
  private final Provider<TaskContainer> containerProvider;

  public ServiceGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // Trigger, events and container are fetched anew on every call, so this factory keeps no
    // Gripper instance of its own.
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  public static ServiceGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new ServiceGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    // checkNotNullFromProvides throws a NullPointerException if createGripper returns null, so the
    // graph never exposes a null Gripper.
    return Preconditions.checkNotNullFromProvides(ServiceGripperModule.createGripper(trigger, events, container));
  }
}

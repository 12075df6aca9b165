/*
 * Supplies a Gripper by pulling a TaskTrigger, an EventRegistry and a TaskContainer from their
 * providers and passing them to FragmentGripperModule.createGripper. The static create method
 * wraps three providers in a new factory. The static createGripper does the same work from values
 * the caller already holds.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  private final Provider<TaskContainer> containerProvider;

  public FragmentGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // The providers are queried left to right (trigger, events, container) on every call, and no
    // result is cached between calls.
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  public static FragmentGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new FragmentGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // this never hands back a null Gripper.
    return Preconditions.checkNotNullFromProvides(FragmentGripperModule.createGripper(trigger, events, container));
  }
}

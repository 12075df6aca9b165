/*
 * Supplies Gripper instances for injection by resolving a trigger, an event registry and a task
 * container from their providers and passing them to ActivityRetainedGripperModule.createGripper.
 * Each get call queries all three providers again and constructs a new DefaultGripper, and the
 * static helper refuses to return null.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.TaskContainer;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.TaskTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityRetainedGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  private final Provider<TaskContainer> containerProvider;

  public ActivityRetainedGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // The providers are resolved in field order: trigger, events, then container.
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  // Only captures the providers; no provider is called until get runs.
  public static ActivityRetainedGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new ActivityRetainedGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(ActivityRetainedGripperModule.createGripper(trigger, events, container));
  }
}

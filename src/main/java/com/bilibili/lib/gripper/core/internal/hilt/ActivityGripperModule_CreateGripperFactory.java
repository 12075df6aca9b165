/*
 * Supplies Gripper instances for injection by taking a trigger, an event registry and a task
 * container from their providers and passing them to ActivityGripperModule.createGripper. get
 * resolves all three providers on every call, so each call builds a new DefaultGripper from
 * whatever those providers return at that moment. The static createGripper also rejects a null
 * result before anything is handed out.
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
public final class ActivityGripperModule_CreateGripperFactory implements Factory<Gripper> {
  private final Provider<TaskTrigger> triggerProvider;

  private final Provider<EventRegistry> eventsProvider;

  private final Provider<TaskContainer> containerProvider;

  public ActivityGripperModule_CreateGripperFactory(Provider<TaskTrigger> triggerProvider,
      Provider<EventRegistry> eventsProvider, Provider<TaskContainer> containerProvider) {
    this.triggerProvider = triggerProvider;
    this.eventsProvider = eventsProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Gripper get() {
    // The three providers are queried in declaration order: trigger first, then events, then
    // container.
    return createGripper(triggerProvider.get(), eventsProvider.get(), containerProvider.get());
  }

  public static ActivityGripperModule_CreateGripperFactory create(
      Provider<TaskTrigger> triggerProvider, Provider<EventRegistry> eventsProvider,
      Provider<TaskContainer> containerProvider) {
    return new ActivityGripperModule_CreateGripperFactory(triggerProvider, eventsProvider, containerProvider);
  }

  public static Gripper createGripper(TaskTrigger trigger, EventRegistry events,
      TaskContainer container) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller of get never receives null.
    return Preconditions.checkNotNullFromProvides(ActivityGripperModule.createGripper(trigger, events, container));
  }
}

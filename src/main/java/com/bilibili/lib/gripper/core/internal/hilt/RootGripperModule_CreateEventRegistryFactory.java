/*
 * Supplies the EventRegistry by reading the listener-factory set from its Provider on each get()
 * and passing it to RootGripperModule.createEventRegistry. checkNotNullFromProvides turns a null
 * result into an exception.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.ExecutionPlan;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.core.internal.EventRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class RootGripperModule_CreateEventRegistryFactory implements Factory<EventRegistry> {
  /**
   * The set is read only when get() runs, not when the factory is built, so later contributions
   * are seen.
   */
  private final Provider<Set<BuildableProvider<? extends ExecutionPlan.Listener.Factory>>> setProvider;

  public RootGripperModule_CreateEventRegistryFactory(
      Provider<Set<BuildableProvider<? extends ExecutionPlan.Listener.Factory>>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public EventRegistry get() {
    return createEventRegistry(setProvider.get());
  }

  public static RootGripperModule_CreateEventRegistryFactory create(
      Provider<Set<BuildableProvider<? extends ExecutionPlan.Listener.Factory>>> setProvider) {
    return new RootGripperModule_CreateEventRegistryFactory(setProvider);
  }

  /**
   * The static path lets a caller that already holds the set build the registry without a factory
   * instance.
   */
  public static EventRegistry createEventRegistry(
      Set<BuildableProvider<? extends ExecutionPlan.Listener.Factory>> set) {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createEventRegistry(set));
  }
}

/*
 * Supplies a TrackerWrapper built by RootGripperModule.createTrackerWrapper from an optional
 * tracker source. get() fetches the Optional and passes it to the static builder, so the wrapper
 * is built whether or not a tracker is present.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.core.report.TrackerWrapper;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateTrackerWrapperFactory implements Factory<TrackerWrapper> {
  /**
   * The Optional is absent when no tracker is bound. When present, it holds a provider of a
   * BuildableProvider for some Gripper.Tracker subtype.
   */
  private final Provider<Optional<Provider<BuildableProvider<? extends Gripper.Tracker>>>> inputProvider;

  public RootGripperModule_CreateTrackerWrapperFactory(
      Provider<Optional<Provider<BuildableProvider<? extends Gripper.Tracker>>>> inputProvider) {
    this.inputProvider = inputProvider;
  }

  @Override
  public TrackerWrapper get() {
    return createTrackerWrapper(inputProvider.get());
  }

  public static RootGripperModule_CreateTrackerWrapperFactory create(
      Provider<Optional<Provider<BuildableProvider<? extends Gripper.Tracker>>>> inputProvider) {
    return new RootGripperModule_CreateTrackerWrapperFactory(inputProvider);
  }

  public static TrackerWrapper createTrackerWrapper(
      Optional<Provider<BuildableProvider<? extends Gripper.Tracker>>> input) {
    // A null wrapper from the module method becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createTrackerWrapper(input));
  }
}

/*
 * Supplies HiddenTypeFactoryInternal from RootGripperModule.createHiddenTypeFactoryInternal with a
 * null check, through one shared factory instance because no inputs are needed.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootGripperModule_CreateHiddenTypeFactoryInternalFactory implements Factory<HiddenTypeFactoryInternal> {
  @Override
  public HiddenTypeFactoryInternal get() {
    return createHiddenTypeFactoryInternal();
  }

  public static RootGripperModule_CreateHiddenTypeFactoryInternalFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HiddenTypeFactoryInternal createHiddenTypeFactoryInternal() {
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createHiddenTypeFactoryInternal());
  }

  /**
   * The holder defers creating the shared instance until create() first runs, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final RootGripperModule_CreateHiddenTypeFactoryInternalFactory INSTANCE = new RootGripperModule_CreateHiddenTypeFactoryInternalFactory();
  }
}

/*
 * Includes ActivityGripperModule so its bindings join whatever component installs this wrapper.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

@dagger.Module(
    includes =
        ActivityGripperModule.class
)
public final class HiltWrapper_ActivityGripperModule {
}

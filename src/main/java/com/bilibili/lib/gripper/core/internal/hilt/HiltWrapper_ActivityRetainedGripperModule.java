/*
 * Includes ActivityRetainedGripperModule so its bindings join whatever component installs this
 * wrapper.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

@dagger.Module(
    includes =
        ActivityRetainedGripperModule.class
)
public final class HiltWrapper_ActivityRetainedGripperModule {
}

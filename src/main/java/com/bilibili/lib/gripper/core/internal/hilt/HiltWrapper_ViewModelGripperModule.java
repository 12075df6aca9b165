/*
 * Includes ViewModelGripperModule so its bindings join whatever component installs this wrapper.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

@dagger.Module(
    includes =
        ViewModelGripperModule.class
)
public final class HiltWrapper_ViewModelGripperModule {
}

/*
 * Includes ViewWithFragmentGripperModule so its bindings join whatever component installs this
 * wrapper.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

@dagger.Module(
    includes =
        ViewWithFragmentGripperModule.class
)
public final class HiltWrapper_ViewWithFragmentGripperModule {
}

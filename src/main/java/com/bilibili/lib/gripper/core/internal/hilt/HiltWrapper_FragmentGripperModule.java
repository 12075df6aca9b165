/*
 * Includes FragmentGripperModule so its bindings join whatever component installs this wrapper.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

@dagger.Module(
    includes =
        FragmentGripperModule.class
)
public final class HiltWrapper_FragmentGripperModule {
}

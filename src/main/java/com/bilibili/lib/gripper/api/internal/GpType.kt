/*
 * Integer codes for GpTask.type; zero is the default value.
 */
package com.bilibili.lib.gripper.api.internal

object GpType {
    const val TYPE_DEFAULT = 0
    const val TYPE_PROCESS = 1
    const val TYPE_TRIGGER = 2
}

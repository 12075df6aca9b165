/*
 * Shared string literals for default, main and unknown.
 */
package com.bilibili.lib.gripper.core.internal

object GConst {
    const val DEFAULT          = "default"
    const val MAIN             = "main"
    const val UNKNOWN          = "unknown"
}

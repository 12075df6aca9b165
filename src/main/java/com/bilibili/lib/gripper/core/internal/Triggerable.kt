/*
 * Holds a set of trigger keys and checks a key, returning a Boolean.
 */
package com.bilibili.lib.gripper.core.internal

internal interface Triggerable {
    val triggers: Set<String>
    fun trigger(key: String): Boolean
}

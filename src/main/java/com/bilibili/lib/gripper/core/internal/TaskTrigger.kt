/*
 * Takes a string trigger key; DefaultGripper forwards its trigger calls here.
 */
package com.bilibili.lib.gripper.core.internal

interface TaskTrigger {
    fun trigger(key: String)
}

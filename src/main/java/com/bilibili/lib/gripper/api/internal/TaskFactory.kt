/*
 * Builds task handles from a name, trigger keys and a configuration lambda, or returns a stub
 * handle.
 */
package com.bilibili.lib.gripper.api.internal

import com.bilibili.lib.gripper.api.MutableTask
import com.bilibili.lib.gripper.api.TaskHandle

interface TaskFactory {
    fun createHandle(name: String, trigger: Array<String>, configure: (MutableTask) -> Unit): TaskHandle
    fun stubHandle(): TaskHandle
}

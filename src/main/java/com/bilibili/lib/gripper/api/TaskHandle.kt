/*
 * Wraps a Task with methods to submit it and to wait until it has executed.
 */
package com.bilibili.lib.gripper.api

interface TaskHandle {
    val task: Task

    fun submit()

    fun awaitExecuted()
}

/*
 * Runs one internal task together with its TaskExecutionContext.
 */
package com.bilibili.lib.gripper.core.internal

internal interface TaskExecutor {
    fun execute(task: TaskInternal, context: TaskExecutionContext)
}

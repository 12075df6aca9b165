/*
 * TaskExecutor that runs a task only by calling its invokeActions, ignoring the execution context
 * and adding no timing or error handling.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.TaskExecutionContext
import com.bilibili.lib.gripper.core.internal.TaskExecutor
import com.bilibili.lib.gripper.core.internal.TaskInternal

internal class InvokeActionTaskExecutor : TaskExecutor {
    override fun execute(task: TaskInternal, context: TaskExecutionContext) {
        task.invokeActions()
    }
}

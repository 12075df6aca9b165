package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.TaskHandle

internal interface TaskHandleInternal : TaskHandle {
    val task: TaskInternal
    val isExecuted: Boolean
    /**
     * Returns a TaskHandleInternal, so further calls can be made on the result.
     */
    fun trigger(key: String): TaskHandleInternal

    fun afterExecuted(action: (TaskInternal) -> Unit)
    fun configure(action: MutableTaskInternal.() -> Unit)
}

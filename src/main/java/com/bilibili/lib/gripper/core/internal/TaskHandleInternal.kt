package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.TaskHandle

internal interface TaskHandleInternal : TaskHandle {
    override val task: TaskInternal
    val isExecuted: Boolean
    /**
     * Returns this handle when the key fired its task, else null.
     */
    fun trigger(key: String): TaskHandleInternal?

    fun afterExecuted(action: (TaskInternal) -> Unit)
    fun configure(action: MutableTaskInternal.() -> Unit)
}

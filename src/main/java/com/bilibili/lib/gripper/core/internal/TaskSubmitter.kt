package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.PlanSource

internal interface TaskSubmitter {

    /**
     * @see TaskTrigger.trigger
     */
    fun submit(source: PlanSource, tasks: Collection<TaskHandleInternal>, mode: Int)

    fun drain(task: TaskInternal)

    /**
     * MODE_AWAIT is 0x3 with both bits set, so test modes with a bitwise and, not with equality.
     */
    companion object {
        /** Gripper can execute a task asynchronously */
        const val MODE_ASYNC = 0x1

        /** Gripper can execute a task synchronously */
        const val MODE_SYNC = 0x2

        /** Gripper must execute a task synchronously */
        const val MODE_AWAIT = MODE_ASYNC or MODE_SYNC
    }
}

/*
 * Creates DefaultTaskHandle instances that share this factory's submitter and resolver, and
 * returns the companion StubHandle from stubHandle.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.MutableTask
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskHandle
import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal
import com.bilibili.lib.gripper.core.internal.TaskHandleInternal
import com.bilibili.lib.gripper.core.internal.TaskResolver
import com.bilibili.lib.gripper.core.internal.TaskSubmitter

internal class DefaultTaskFactory(
    private val submitter: TaskSubmitter,
    private val resolver: TaskResolver
) : TaskFactoryInternal {

    override fun createHandle(
        name: String,
        trigger: Array<String>,
        configure: (MutableTask) -> Unit
    ): TaskHandleInternal {
        // The configure lambda is stored, not run; the handle applies it when the task is first
        // built.
        return DefaultTaskHandle(
            name,
            trigger,
            submitter,
            resolver,
            configure
        )
    }

    override fun stubHandle(): TaskHandle = StubHandle

    /**
     * submit and awaitExecuted do nothing, and reading task throws IllegalStateException with the
     * message "Stub" through error().
     */
    companion object StubHandle : TaskHandle {

        override val task: Task
            get() = error("Stub")

        override fun awaitExecuted() {

        }

        override fun submit() {

        }

    }
}

/*
 * Task that reports itself as already EXECUTED, keeping only its declared attributes. It has no
 * node and no actions, and trigger always returns false, so DefaultTaskSubmitter's submit drops it
 * from the anchors and its drain returns at once.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.TaskInternal
import com.bilibili.lib.gripper.core.internal.node.LocalTaskNode

internal class ExecutedTask(
    override val name: String,
    override val executor: String,
    override val triggers: Set<String>,
    override val async: Boolean,
    override val dependencies: Collection<TaskInternal>,
    override val priority: Int,
    override val timeoutMillis: Long
) : TaskInternal {
    override val status: TaskStatus
        get() = TaskStatus.EXECUTED

    override val asNode: LocalTaskNode?
        get() = null

    override fun invokeActions() = Unit

    override fun trigger(key: String): Boolean {
        //do nothing
        return false
    }
}

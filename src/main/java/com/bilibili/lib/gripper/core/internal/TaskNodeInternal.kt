/*
 * Comparable internal node with a reassignable owner plan, status moves and waits,
 * reverse-dependency notification, and dependency collection for draining.
 */
package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.TaskNode
import com.bilibili.lib.gripper.api.TaskStatus

internal interface TaskNodeInternal : TaskNode, Comparable<TaskNodeInternal> {
    override val task: TaskInternal
    /**
     * Mutable, so a node can exist before any plan owns it.
     */
    override var owner: ExecutionPlanInternal
    val isAsync: Boolean
    fun statusAtLeast(status: TaskStatus, action: () -> Unit)

    fun moveStatusTo(status: TaskStatus): Boolean
    fun awaitStatus(status: TaskStatus)

    fun allowSubmit(): Boolean
    fun notifyRevDeps(action: (TaskNodeInternal) -> Unit)
    fun resolveWithLock(forceSync: Boolean, action: (TaskNodeInternal) -> Unit)

    /**
     * Adds nodes to the collection the caller passes in and returns nothing, so repeated calls can
     * gather into a single shared collection.
     */
    fun collectDepsForDrain(allNodes: MutableCollection<TaskNodeInternal>)
}

/*
 * Extends ExecutionPlan with hooks for the executor: start with an EventRegistry, add nodes,
 * report each node before and after execution with its duration, and mark submission.
 */
package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.ExecutionPlan

internal interface ExecutionPlanInternal : ExecutionPlan {
    override val creationContext: NodeExecutionContextInternal

    fun start(events: EventRegistry)

    fun beforeExecute(node: TaskNodeInternal)

    fun afterExecute(node: TaskNodeInternal, duration: Long)

    fun addNode(node: TaskNodeInternal)

    override val tasks: Collection<TaskNodeInternal>

    fun submitted()
}

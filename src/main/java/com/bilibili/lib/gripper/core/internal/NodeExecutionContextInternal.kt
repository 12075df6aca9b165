package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.NodeExecutionContext

internal interface NodeExecutionContextInternal : NodeExecutionContext {
    fun checkCycles(tasks: Collection<TaskNodeInternal>)

    fun compatibleWith(node: TaskNodeInternal): Boolean

    /**
     * Works like a stack: push and pop bracket a node, and top may be null.
     */
    override val top: TaskNodeInternal?

    fun pop()

    fun push(node: TaskNodeInternal)
}

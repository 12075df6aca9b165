package com.bilibili.lib.gripper.core.internal

/**
 * One context serves the whole collection of nodes given.
 */
internal interface NodeDrainer {
    /**
     * Try to drain the [nodes] in the given [context].
     */
    fun drain(nodes: Collection<TaskNodeInternal>, context: NodeExecutionContextInternal)
}

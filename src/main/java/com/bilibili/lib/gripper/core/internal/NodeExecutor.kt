package com.bilibili.lib.gripper.core.internal

/**
 * Executes the next node.
 */
internal interface NodeExecutor {
    /**
     * @param node next executable node
     * @param context for next execution loop
     */
    fun execute(node: TaskNodeInternal, dispatcher: NodeDispatcher, context: NodeExecutionContextInternal)
}

/*
 * Dispatches one internal task node through a single operation.
 */
package com.bilibili.lib.gripper.core.internal

internal interface NodeDispatcher {
    fun dispatch(node: TaskNodeInternal)
}

/*
 * Supplies node execution contexts, either a default one or one matched to a ParallelExecutor. The
 * inline helpers below fetch a context and run an action with it as the receiver.
 */
package com.bilibili.lib.gripper.core.internal

internal interface NodeContextManager {
    val contextOrDefault: NodeExecutionContextInternal
    fun contextOrExecutor(executor: ParallelExecutor): NodeExecutionContextInternal

    companion object {
        inline fun NodeContextManager.withContext(action: NodeExecutionContextInternal.() -> Unit) {
            // The context is read once, so the whole action works on the same instance even if the
            // property would return another on a later read.
            val context = contextOrDefault
            context.action()
        }

        inline fun NodeContextManager.withExecutor(
            executor: ParallelExecutor,
            action: (NodeExecutionContextInternal.() -> Unit)
        ) {
            val context = contextOrExecutor(executor)
            context.action()
        }
    }
}

/*
 * Holds a stack of running nodes for one context: push before a node runs and pop after, so top is
 * the innermost node. isAsync follows the top node, or the executor when the stack is empty.
 * checkCycles fails if an incoming task is already on the stack.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.core.internal.NodeExecutionContextInternal
import com.bilibili.lib.gripper.core.internal.ParallelExecutor
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal

internal class DefaultNodeExecutionContext(private val executor: ParallelExecutor) : NodeExecutionContextInternal {
    override val isAsync: Boolean
        get() = stack.lastIndex.let { lastIndex ->
            if (lastIndex >= 0) {
                stack[lastIndex].isAsync
            } else {
                executor.isAsync
            }
        }

    override val executorName: String
        get() = executor.name

    override val top: TaskNodeInternal?
        get() = stack.lastOrNull()

    override fun push(node: TaskNodeInternal) {
        stack.add(node)
    }

    override fun compatibleWith(node: TaskNodeInternal): Boolean {
        return executor.compatibleWith(node.task.executor)
    }

    override fun checkCycles(tasks: Collection<TaskNodeInternal>) {
        stack.forEach {
            // check throws IllegalStateException naming both the running stack and the incoming
            // tasks.
            check(it !in tasks) { "Found circle, running tasks: $stack, stealing tasks: $tasks." }
        }
    }

    override fun pop() {
        // Throws on an empty stack, so each pop must follow a push.
        stack.removeAt(stack.lastIndex)
    }

    private val stack = ArrayList<TaskNodeInternal>(4)

    override fun toString(): String {
        return "DefaultNodeExecutionContext(isAsync=$isAsync, executorName='$executorName', stack=$stack)"
    }
}

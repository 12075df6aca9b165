/*
 * Runs one node: once the move to EXECUTING succeeds, it notifies the plan, runs the task with the
 * node on the context stack, marks the node EXECUTED and dispatches its reverse dependencies.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.NodeDispatcher
import com.bilibili.lib.gripper.core.internal.NodeExecutionContextInternal
import com.bilibili.lib.gripper.core.internal.NodeExecutor
import com.bilibili.lib.gripper.core.internal.TaskExecutor
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskExecutionContext

internal class InvokeTaskExecutor(private val taskExecutor: TaskExecutor) : NodeExecutor {
    override fun execute(node: TaskNodeInternal, dispatcher: NodeDispatcher, context: NodeExecutionContextInternal) {
        // A false result skips the whole run, including every notification.
        if (node.moveStatusTo(TaskStatus.EXECUTING)) {
            val task = node.task
            val owner = node.owner
            owner.beforeExecute(node)
            context.push(node)
            val taskContext = DefaultTaskExecutionContext(context)
            taskExecutor.execute(task, taskContext)
            node.moveStatusTo(TaskStatus.EXECUTED)
            // Matches the earlier push, keeping the stack balanced for the next node on this
            // context.
            context.pop()
            owner.afterExecute(node, taskContext.duration)
            node.notifyRevDeps {
                dispatcher.dispatch(it)
            }
        }
    }
}

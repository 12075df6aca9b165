/*
 * Runs the given nodes and their collected dependencies on the calling thread wherever the context
 * is compatible. Then it blocks until every given node is EXECUTED.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.NodeDispatcher
import com.bilibili.lib.gripper.core.internal.NodeDrainer
import com.bilibili.lib.gripper.core.internal.NodeExecutionContextInternal
import com.bilibili.lib.gripper.core.internal.NodeExecutor
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal
import java.util.concurrent.PriorityBlockingQueue

internal class DefaultNodeDrainer(
    val dispatcher: NodeDispatcher, val executor: NodeExecutor
) : NodeDrainer {
    override fun drain(nodes: Collection<TaskNodeInternal>, context: NodeExecutionContextInternal) {
        // Holds the nodes plus the dependencies collectDepsForDrain adds, without duplicates.
        val set = nodes.toSortedSet().apply {
            nodes.forEach { it.collectDepsForDrain(allNodes = this) }
        }
        val queue = PriorityBlockingQueue<TaskNodeInternal>()
        // Sets the number of take calls below; every compatible node must be offered once, or take
        // blocks.
        val count = set.count { context.compatibleWith(it) }
        // Compatible nodes are queued once they reach QUEUING and then run on the current thread.
        set.forEach { node ->
            if (context.compatibleWith(node)) {
                node.statusAtLeast(status = TaskStatus.QUEUING) {
                    queue.offer(node)
                }
            }
        }
        // Each take waits until a statusAtLeast callback offers a node, then yields the smallest
        // ready node by the nodes' ordering.
        for (i in 0 until count) {
            queue.take().let {
                executor.execute(it, dispatcher, context)
            }
        }
        nodes.forEach {
            it.awaitStatus(TaskStatus.EXECUTED)
        }
    }
}

/*
 * Runs nodes on a ParallelExecutor with at most parallelism workers. When there is room,
 * doDispatch starts a worker with the node in hand. Otherwise it puts the node in a priority queue
 * ordered by the nodes' compareTo. Each worker runs its first node, then keeps polling the queue
 * until it is empty, and then decrements the worker count. If the last worker leaves while nodes
 * remain queued, a new worker is started so those nodes still run.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.core.internal.NodeContextManager
import com.bilibili.lib.gripper.core.internal.NodeDispatcher
import com.bilibili.lib.gripper.core.internal.NodeExecutor
import com.bilibili.lib.gripper.core.internal.ParallelExecutor
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

internal class ParallelNodeExecutor(
        val executor: ParallelExecutor,
        private val contexts: NodeContextManager,
        private val next: NodeExecutor,
) {
    private val parallelism = executor.parallelism

    private var workers = AtomicInteger(0)

    private val queue = PriorityBlockingQueue<TaskNodeInternal>()

    fun doDispatch(node: TaskNodeInternal, dispatcher: NodeDispatcher) {
        if (workers.get() < parallelism) {
            if (addWorker(node, dispatcher)) {
                return
            }
        }

        queue.offer(node)

        // If every worker quit just before the offer, nothing would poll the queue, so one worker
        // is restarted.
        if (workers.get() == 0) {
            addWorker(null, dispatcher)
        }
    }

    private fun addWorker(firstNode: TaskNodeInternal?, dispatcher: NodeDispatcher): Boolean {
        while (true) {
            val c = workers.get()
            if (c < parallelism) {
                // If another thread changed the count, the loop rereads it and retries.
                if (workers.compareAndSet(c, c + 1)) {

                    executor.execute {
                        var node = firstNode ?: queue.poll()
                        // The context is read once per worker and reused for every node it drains.
                        val context = contexts.contextOrDefault
                        while (node != null) {
                            next.execute(node, dispatcher, context)
                            node = queue.poll()
                        }

                        val finalC = workers.decrementAndGet()
                        if (finalC == 0 && queue.isNotEmpty()) {
                            addWorker(null, dispatcher)
                        }
                    }
                    return true
                }
            } else {
                return false
            }
        }
    }
}

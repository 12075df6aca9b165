/*
 * Routes task nodes to parallel executors keyed by executor name. create wraps each
 * ParallelExecutor in a ParallelNodeExecutor that shares the context manager and node executor. It
 * reuses the wrapper whose executor equals the default, so the default is not wrapped twice.
 * dispatch hands a node to the executor its task names, or to the default when the name is
 * unknown.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.NodeContextManager
import com.bilibili.lib.gripper.core.internal.NodeDispatcher
import com.bilibili.lib.gripper.core.internal.NodeExecutor
import com.bilibili.lib.gripper.core.internal.ParallelExecutor
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal

internal class DefaultNodeDispatcher(
    private val executors: Map<String, ParallelNodeExecutor>,
    private val defaultExecutor: ParallelNodeExecutor
) : NodeDispatcher {

    companion object {
        fun create(
            map: Map<String, ParallelExecutor>,
            defaultExecutor: ParallelExecutor,
            contexts: NodeContextManager,
            executor: NodeExecutor
        ): DefaultNodeDispatcher {
            var defaultInMap: ParallelNodeExecutor? = null
            val executors = buildMap(map.size) {
                map.forEach {
                    val e = ParallelNodeExecutor(
                        executor = it.value, contexts = contexts, next = executor
                    )
                    // Matches by equality; if several entries hold the default executor, the last
                    // one seen wins.
                    if (e.executor == defaultExecutor) {
                        defaultInMap = e
                    }
                    put(it.key, e)
                }
            }
            return DefaultNodeDispatcher(
                executors, defaultInMap
                    ?: ParallelNodeExecutor(
                        executor = defaultExecutor,
                        contexts = contexts,
                        next = executor
                    )
            )
        }
    }

    override fun dispatch(node: TaskNodeInternal) {
        // A false result skips the node, so doDispatch runs only after a successful move to
        // QUEUING.
        if (node.moveStatusTo(TaskStatus.QUEUING)) {
            (executors[node.task.executor] ?: defaultExecutor).run {
                doDispatch(node, this@DefaultNodeDispatcher)
            }
        }
    }
}

package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.PlanSource
import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.EventRegistry
import com.bilibili.lib.gripper.core.internal.NodeContextManager
import com.bilibili.lib.gripper.core.internal.NodeDrainer
import com.bilibili.lib.gripper.core.internal.PlanExecutor
import com.bilibili.lib.gripper.core.internal.TaskHandleInternal
import com.bilibili.lib.gripper.core.internal.TaskInternal
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal
import com.bilibili.lib.gripper.core.internal.TaskSubmitter
import com.bilibili.lib.gripper.core.internal.graph.DefaultExecutionPlan
import com.bilibili.lib.gripper.core.internal.node.LocalTaskNode
import java.util.SortedSet

internal class DefaultTaskSubmitter(
    val planExecutor: PlanExecutor,
    val drainer: NodeDrainer,
    val contexts: NodeContextManager,
    val events: EventRegistry
) : TaskSubmitter {

    override fun submit(
        source: PlanSource,
        tasks: Collection<TaskHandleInternal>,
        mode: Int
    ) {
        // The sorted set drops duplicate anchors and fixes the order in which they are resolved
        // into the plan.
        val anchorNodes = sortedSetOf<TaskNodeInternal>()
        tasks.mapNotNullTo(anchorNodes) {
            it.task.asNode
        }
        // Tasks with no node, such as already executed ones, are skipped. If none remain, no plan
        // is built.
        if (anchorNodes.isEmpty()) return
        submitNodes(source, anchorNodes, mode)
    }

    private fun submitNodes(source: PlanSource, anchorNodes: SortedSet<TaskNodeInternal>, mode: Int) {
        val context = contexts.contextOrDefault

        //创建任务图
        val graph = DefaultExecutionPlan(source, context)
        // Nodes are drained while resolving only when the caller waits (MODE_AWAIT) and the current
        // context is not async.
        val drain = !context.isAsync && mode == TaskSubmitter.MODE_AWAIT
        for (anchorNode in anchorNodes) {
            anchorNode.resolveWithLock(drain) {
                graph.addNode(it)
            }
        }

        graph.start(events)

        //提交任务图执行
        planExecutor.process(graph)

        // MODE_AWAIT drains every anchor and MODE_SYNC only the sync anchors. Any other mode returns
        // once the plan is handed to the executor.
        when (mode) {
            TaskSubmitter.MODE_AWAIT -> {
                //需要等待itself和dependencies执行完毕才返回
                //将所有anchor对应的node中有没执行的itself和dependencies拿出来去执行
                drainer.drain(anchorNodes, context)
            }
            TaskSubmitter.MODE_SYNC -> {
                //触发所有anchor对应的同步任务节点执行
                drainer.drain(anchorNodes.filterTo(mutableListOf()) {
                    it.isAsync.not()
                }, context)
            }
        }
        // This runs only after any draining above has finished.
        graph.submitted()

    }

    override fun drain(task: TaskInternal) {
        val node = task.asNode ?: return
        // A task still initializing is drained directly. Otherwise it gets its own plan in
        // MODE_AWAIT, with its node as the source.
        if (task.status == TaskStatus.INITIALIZING) {
            drainer.drain(listOf(node), contexts.contextOrDefault)
        } else {
            submitNodes(node, sortedSetOf<TaskNodeInternal>(node), TaskSubmitter.MODE_AWAIT)
        }
    }
}

/*
 * Tracks one plan's task nodes and relays its lifecycle to listeners. start counts the nodes and
 * creates the listeners. Each afterExecute counts one node down, and the last one fires
 * onCompleted and drops the listeners. start must run before the other hooks, or they see an empty
 * listener list.
 */
package com.bilibili.lib.gripper.core.internal.graph

import com.bilibili.lib.gripper.api.ExecutionPlan
import com.bilibili.lib.gripper.api.PlanSource
import com.bilibili.lib.gripper.core.internal.EventRegistry
import com.bilibili.lib.gripper.core.internal.ExecutionPlanInternal
import com.bilibili.lib.gripper.core.internal.NodeExecutionContextInternal
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal
import java.util.concurrent.atomic.AtomicInteger

internal class DefaultExecutionPlan(
    override val source: PlanSource,
    override val creationContext: NodeExecutionContextInternal
) : ExecutionPlanInternal {
    override val tasks: Collection<TaskNodeInternal>
        get() = tasksSet

    private val tasksSet = linkedSetOf<TaskNodeInternal>()
    /**
     * Counts the nodes still to finish: with 3 tasks it starts at 3, and the third afterExecute
     * brings it to 0.
     */
    private val wip = AtomicInteger()
    private var listeners = emptyList<ExecutionPlan.Listener>()

    override fun addNode(node: TaskNodeInternal) {
        tasksSet.add(node)
        node.owner = this
    }

    override fun start(events: EventRegistry) {
        // With no tasks, no listeners are created, so the later hooks do nothing.
        wip.set(tasks.size)
        if (tasks.isNotEmpty()) {
            listeners = events.createListener(this)
            listeners.forEach { it.onStart() }
        }
    }

    override fun submitted() {
        listeners.forEach { it.onSubmitted() }
    }

    override fun beforeExecute(node: TaskNodeInternal) {
        listeners.forEach { it.beforeNodeExecute(node) }
    }

    override fun afterExecute(node: TaskNodeInternal, duration: Long) {
        listeners.forEach { it.afterNodeExecute(node, duration) }
        if (wip.decrementAndGet() == 0) {
            listeners.forEach { it.onCompleted() }
            listeners = emptyList()
        }
    }
}

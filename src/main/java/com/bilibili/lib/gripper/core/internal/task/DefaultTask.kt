/*
 * Holds a task's mutable configuration and its ordered actions; the handle builds it lazily and
 * passes stored configure lambdas to initialConfigure. invokeActions runs the actions in list
 * order, then replaces the handle's task with an ExecutedTask snapshot of name, executor,
 * triggers, async flag, resolved dependencies, priority and timeout. Status reads and writes go
 * through the LocalTaskNode's status object.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.MutableTaskInternal
import com.bilibili.lib.gripper.core.internal.TaskInternal
import com.bilibili.lib.gripper.core.internal.TaskResolver
import com.bilibili.lib.gripper.core.internal.Triggerable
import com.bilibili.lib.gripper.core.internal.node.LocalTaskNode
import java.util.concurrent.TimeUnit

internal class DefaultTask(
    override val name: String,
    private val triggerable: Triggerable,
    resolver: TaskResolver,
    val handle: DefaultTaskHandle
) : MutableTaskInternal,
    Triggerable by triggerable {

    override var async = false

    override var priority: Int = 0

    val mDependencies = DefaultTaskDependency(resolver)

    private val mActions = mutableListOf<(TaskInternal) -> Unit>()

    override val asNode: LocalTaskNode = LocalTaskNode(this)

    /**
     * The setter goes through changeStatusWithoutLock, which neither signals waiters nor runs
     * registered callbacks; only tryIncreaseTo does that.
     */
    override var status: TaskStatus
        get() {
            return asNode.mStatus.value
        }
        set(value) {
            asNode.mStatus.changeStatusWithoutLock(value)
        }

    override var executor: String = "background"

    override var timeoutMillis: Long = 20_000L

    override fun invokeActions() {
        mActions.forEach {
            it(this)
        }
        handle.task = ExecutedTask(
            name,
            executor,
            triggers,
            async,
            dependencies,
            priority,
            timeoutMillis
        )
    }

    /**
     * Each read resolves handles through mDependencies, which caches them after the first call,
     * and maps each handle to its task.
     */
    override val dependencies: Collection<TaskInternal>
        get() = mDependencies.getDependencies(this).map {
            it.task
        }

    override fun dependsOn(any: Any) {
        mDependencies.dependsOn(any)
    }

    override fun doFirst(action: (Task) -> Unit) {
        // Inserting at index 0 means that of two doFirst calls the later one runs first.
        mActions.add(0, action)
    }

    override fun doLast(action: (Task) -> Unit) {
        mActions.add(action)
    }

    override fun timeout(timeout: Long, unit: TimeUnit) {
        timeoutMillis = unit.toMillis(timeout)
    }

    override fun timeoutMillis(millis: Long) {
        timeoutMillis = millis
    }

    /**
     * Accepts either a single lambda or a List of them, the two shapes DefaultTaskHandle.configure
     * stores in actionConfigures.
     */
    fun initialConfigure(c: Any) {
        if (c is List<*>) {
            for (action in c) {
                (action as (MutableTaskInternal) -> Unit)(this)
            }
        } else {
            (c as (MutableTaskInternal) -> Unit)(this)
        }
    }
}

/*
 * Builds a DefaultTask on first access using double-checked locking on the handle, and queues
 * configure actions until then. Actions are kept in actionConfigures as one lambda or a list;
 * building the task replays them and sets the field to Unit. After execution, DefaultTask replaces
 * the backing task through the setter with an ExecutedTask. Submission and waiting are delegated
 * to the TaskSubmitter.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.MutableTaskInternal
import com.bilibili.lib.gripper.core.internal.TaskHandleInternal
import com.bilibili.lib.gripper.core.internal.TaskInternal
import com.bilibili.lib.gripper.core.internal.TaskResolver
import com.bilibili.lib.gripper.core.internal.TaskSubmitter

internal class DefaultTaskHandle(
    private val name: String,
    val triggers: Array<String>,
    private val submitter: TaskSubmitter,
    private val resolver: TaskResolver,
    private var actionConfigures: Any
) : TaskHandleInternal {

    /**
     * Volatile so the unlocked fast-path read in ensureTask sees a task published by another
     * thread.
     */
    @Volatile
    private var backedTask: TaskInternal? = null

    override var task: TaskInternal
        get() {
            return ensureTask()
        }
        set(value) {
            backedTask = value
        }

    private fun ensureTask(): TaskInternal {
        if (backedTask != null) {
            return backedTask!!
        }
        synchronized(this) {
            if (backedTask == null) {
                backedTask = DefaultTask(
                    name,
                    Triggerables.newTriggerable(triggers),
                    resolver,
                    this
                ).also {
                    it.initialConfigure(actionConfigures)
                    actionConfigures = Unit
                }
            }
            return backedTask!!
        }
    }

    override fun afterExecuted(action: (TaskInternal) -> Unit) {
        // statusAtLeast returns Unit, so the fallback after ?: runs only when asNode is null;
        // otherwise the action runs now or once the status reaches EXECUTED.
        task.asNode?.statusAtLeast(TaskStatus.EXECUTED) {
            action(task)
        } ?: action(task)
    }

    override fun trigger(key: String): TaskHandleInternal? {
        return if (task.trigger(key)) this else null
    }

    override val isExecuted: Boolean
        get() = task.status == TaskStatus.EXECUTED

    override fun configure(action: (MutableTaskInternal) -> Unit) {
        // Unit means the task is already built; actions arriving after that are dropped, not
        // applied.
        if (actionConfigures is Unit) {
            return
        }
        synchronized(this@DefaultTaskHandle) {
            // For example, with initial lambda A, configure(B) turns the field into [A, B], and
            // configure(C) then appends to give [A, B, C].
            when (val configures = actionConfigures) {
                is Unit -> {}
                is List<*> -> (configures as MutableList<MutableTaskInternal.() -> Unit>).add(action)
                else -> actionConfigures = mutableListOf(configures, action)
            }
        }
    }

    override fun submit() {
        val node = task.asNode ?: return
        submitter.submit(node, listOf(this), TaskSubmitter.MODE_ASYNC)
    }

    override fun awaitExecuted() {
        submitter.drain(task)
    }

}

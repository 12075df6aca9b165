/*
 * Wraps a DefaultTask as a node in the task graph and tracks when it may run. Resolution walks
 * dependencies depth-first, taking each dependency's lock and moving status from INITIALIZING
 * through RESOLVING to RESOLVED. It records forward edges in mDeps and reverse edges in mRevDeps,
 * and calls the visitor on each node after its dependencies. As each dependency finishes,
 * notifyRevDeps bumps the dependents' readyDeps counters. A dependent becomes runnable once that
 * count reaches mDeps.size and allowSubmit has been called.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.api.TaskStatus
import com.bilibili.lib.gripper.core.internal.ExecutionPlanInternal
import com.bilibili.lib.gripper.core.internal.TaskNodeInternal
import com.bilibili.lib.gripper.core.internal.task.DefaultTask
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskStatus
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class LocalTaskNode(
    override val task: DefaultTask,
) : TaskNodeInternal {
    override lateinit var owner: ExecutionPlanInternal

    override var isAsync = true
    private var allowSubmit = false

    override fun resolveWithLock(
        forceSync: Boolean,
        visitor: (TaskNodeInternal) -> Unit,
    ) {
        // A cheap check without the lock; it is repeated under the lock because another thread may
        // resolve this node in between.
        if (mStatus.value !== TaskStatus.INITIALIZING) {
            return
        }

        mLock.withLock {
            if (mStatus.value !== TaskStatus.INITIALIZING) {
                return
            }

            resolveWithoutLock(forceSync, visitor)
        }
    }

    /**
     * Called on a dependent by each dependency that finishes. With two deps and allowSubmit set,
     * the first call makes the count 1 and returns false; the second makes it 2 and returns true.
     */
    private fun depComplete(): Boolean {
        val readyDepCnt = readyDeps.incrementAndGet()
        return readyDepCnt >= mDeps.size && allowSubmit
    }

    /**
     * Covers dependencies that finished before submission was allowed, when depComplete still
     * returned false for them.
     */
    override fun allowSubmit(): Boolean {
        allowSubmit = true
        return readyDeps.get() >= mDeps.size
    }

    override fun notifyRevDeps(action: (TaskNodeInternal) -> Unit) {
        mRevDeps.forEach { revDep ->
            if (revDep.depComplete()) {
                action(revDep)
            }
        }

        // After notifying, the deps are replaced by the shared empty set, so later drain
        // collection finds nothing through this node.
        mDeps = STUB_SET
    }

    override fun awaitStatus(status: TaskStatus) {
        mStatus.awaitStatusWithLock(status)
    }

    override fun statusAtLeast(status: TaskStatus, action: () -> Unit) {
        mStatus.statusAtLeast(status, action)
    }

    override fun moveStatusTo(status: TaskStatus): Boolean {
        return mStatus.tryIncreaseTo(status)
    }

    /**
     * Gathers dependencies not yet executing, transitively. A false return from add stops it from
     * walking a shared dependency twice.
     */
    override fun collectDepsForDrain(allNodes: MutableCollection<TaskNodeInternal>) {
        mDeps.forEach { depTask ->
            if (depTask.mStatus.value < TaskStatus.EXECUTING) {
                if (allNodes.add(depTask)) {
                    depTask.collectDepsForDrain(allNodes)
                }
            }
        }
    }

    var mDeps: MutableSet<LocalTaskNode> = mutableSetOf()
    val mRevDeps = mutableListOf<LocalTaskNode>()

    private val readyDeps = AtomicInteger(0)

    val mLock = ReentrantLock()
    val mStatus = DefaultTaskStatus(mLock)

    /**
     * The caller must hold mLock. RESOLVING stays set while dependencies resolve, so meeting this
     * node again marks a cycle. The visitor runs after the deps, so dependencies are visited
     * before their dependents.
     */
    fun resolveWithoutLock(forceSync: Boolean, visitor: (LocalTaskNode) -> Unit) {
        mStatus.value = TaskStatus.RESOLVING
        resolveDeps(forceSync, visitor)

        isAsync = !forceSync && task.async

        mStatus.value = TaskStatus.RESOLVED

        visitor(this)
    }

    fun resolveDeps(forceSync: Boolean, visitor: (LocalTaskNode) -> Unit) {
        task.mDependencies.getDependencies(task).forEach { dep ->
            val depTask = dep.task.asNode
            // Dependencies already EXECUTED are not added to mDeps, so readiness does not wait for
            // them.
            if (depTask != null && depTask.mStatus.value < TaskStatus.EXECUTED) {

                depTask.mLock.withLock {
                    val status = depTask.mStatus.value
                    if (status < TaskStatus.EXECUTED) {
                        when (status) {
                            TaskStatus.INITIALIZING -> depTask.resolveWithoutLock(forceSync, visitor)
                            // A dependency still RESOLVING is on the current resolution path, so
                            // the graph loops back on itself.
                            TaskStatus.RESOLVING -> throw IllegalStateException("Found Cycle: ${task.name} <-> ${depTask.task.name}.")
                            else -> {}
                        }

                        // Dependencies that are RESOLVED or EXECUTING are recorded as edges too.
                        mDeps.add(depTask)
                        depTask.mRevDeps.add(this)
                    }
                }
            }
        }
    }

    /**
     * Synchronous nodes sort first because false is less than true. Ties are broken by lower
     * priority value and then by name.
     */
    override fun compareTo(other: TaskNodeInternal): Int {
        var c: Int

        c = isAsync.compareTo(other.isAsync)
        if (c != 0) {
            return c
        }

        c = task.priority.compareTo(other.task.priority)
        if (c != 0) {
            return c
        }

        c = task.name.compareTo(other.task.name)
        return c
    }

    companion object {
        /**
         * A single empty set shared by every node once its dependencies have been notified.
         */
        val STUB_SET = mutableSetOf<LocalTaskNode>()
    }
}

/*
 * Wraps a service provider so that its value is handed out only after the tasks it depends on have
 * executed. Once those tasks are known to be done, the dependency container is replaced by the
 * TaskDependency.EMPTY sentinel. Every path compares against that sentinel first without a lock
 * and then again under the instance lock. get() submits pending tasks in await mode, getAsync()
 * attaches a ReadyNotifier to the tasks and queues callbacks until the last task finishes, and
 * isReady only inspects task state.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.PlanSource
import com.bilibili.lib.gripper.api.ProducibleProvider
import com.bilibili.lib.gripper.api.internal.BuildableProvider
import com.bilibili.lib.gripper.core.internal.Buildable
import com.bilibili.lib.gripper.core.internal.TaskDependency
import com.bilibili.lib.gripper.core.internal.TaskDependencyContainer
import com.bilibili.lib.gripper.core.internal.TaskInternal
import com.bilibili.lib.gripper.core.internal.TaskSubmitter
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider

internal class DefaultBuildableProvider<T>(
    dependencies: TaskDependencyContainer,
    val tasks: TaskSubmitter,
    val delegate: Provider<T>
): BuildableProvider<T>, Buildable, PlanSource.ServiceRequest<T> {
    /**
     * Reset to TaskDependency.EMPTY when satisfied; all fast paths compare it by identity, so only
     * that exact object counts as "no dependencies".
     */
    override var dependencies: TaskDependencyContainer = dependencies

    /**
     * Marks the dependencies as satisfied without submitting or checking any task, then builds the
     * value.
     */
    override fun safeGet(): T {
        dependencies = TaskDependency.EMPTY
        return delegate.get()
    }

    override fun visitDependencies(visitor: Function1<Any, Unit>) {
        dependencies.visitDependencies(visitor)
    }

    override fun get(): T {
        if (dependencies !== TaskDependency.EMPTY) {
            synchronized(this) {
                if (dependencies !== TaskDependency.EMPTY) {
                    val deps = dependencies.getDependencies(this)
                    if (deps.isNotEmpty()) {
                        // Submitted with MODE_AWAIT, and the container is cleared afterwards, so
                        // later calls go straight to the delegate.
                        tasks.submit(this, deps, TaskSubmitter.MODE_AWAIT)
                    }
                    dependencies = TaskDependency.EMPTY
                }
            }
        }
        return delegate.get()
    }

    /**
     * Returns null instead of submitting or waiting when some dependency task has not executed
     * yet.
     */
    override val orNull: T? get() = if (isReady) {
        delegate.get()
    } else {
        null
    }

    /**
     * Counts down once per dependency task. For three tasks, the third callback brings the count
     * to 0, which clears the dependencies, delivers the built value to every queued action and
     * drops the shared listener.
     */
    inner class ReadyNotifier(size: Int) : Function1<TaskInternal, Unit> {
        private val counter = AtomicInteger(size)
        val subs: MutableList<Function1<@UnsafeVariance T, Unit>> = ArrayList()
        override fun invoke(task: TaskInternal) {
            if (counter.decrementAndGet() <= 0) {
                synchronized(this@DefaultBuildableProvider) { dependencies = TaskDependency.EMPTY }
                for (func in subs) {
                    func(delegate.get())
                }
                subs.clear()
                asyncListener = null
            }
        }
    }

    override val provider: ProducibleProvider<T> get() = this
    private var asyncListener: ReadyNotifier? = null
    override fun getAsync(triggerExecution: Boolean, action: Function1<T, Unit>) {
        if (dependencies !== TaskDependency.EMPTY) {
            synchronized(this) {
                if (dependencies !== TaskDependency.EMPTY) {
                    val deps = dependencies.getDependencies(this)
                    if (deps.isNotEmpty()) {
                        // With triggerExecution false nothing is submitted here; the action still
                        // waits until the tasks are executed elsewhere.
                        if (triggerExecution) {
                            tasks.submit(this, deps, TaskSubmitter.MODE_ASYNC)
                        }
                        val listener = asyncListener
                        // A notifier already waits on these tasks, so the action just joins its
                        // subscribers.
                        if (listener != null) {
                            listener.subs.add(action)
                            return
                        } else {
                            val readyNotifier = ReadyNotifier(deps.size)
                            deps.forEach {
                                it.afterExecuted(readyNotifier)
                            }
                            // If the notifier already fired inside afterExecuted because every
                            // task was done, dependencies are EMPTY now, and the action runs
                            // immediately below instead of being queued.
                            if (dependencies !== TaskDependency.EMPTY) {
                                asyncListener = readyNotifier
                                readyNotifier.subs.add(action)
                                return
                            }
                        }
                    } else {
                        dependencies = TaskDependency.EMPTY
                    }
                }
            }
        }
        action(delegate.get())
    }

    override val isReady: Boolean
        get() {
            if (dependencies !== TaskDependency.EMPTY) {
                synchronized(this) {
                    if (dependencies !== TaskDependency.EMPTY) {
                        val deps = dependencies.getDependencies(this)
                        if (deps.isNotEmpty()) {
                            // Any unexecuted task means not ready; if all have run, the container
                            // is cleared so later checks skip the lock.
                            if (deps.any { !it.isExecuted }) {
                                return false
                            }
                        }
                        dependencies = TaskDependency.EMPTY
                    }
                }
            }
            return true
        }
}

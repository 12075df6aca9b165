/*
 * Tracks a task's status as an ordered enum guarded by one lock, with a condition for blocking
 * waiters and per-status callback lists. Fast paths read value without the lock and recheck it
 * under the lock; tryIncreaseTo raises the status, wakes waiters and runs the callbacks registered
 * for exactly the status it reaches.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.TaskStatus
import java.util.EnumMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock

internal class DefaultTaskStatus(val lock: Lock) {

    var value = TaskStatus.INITIALIZING
    val c: Condition = lock.newCondition()
    /**
     * Keyed by the exact status requested; tryIncreaseTo removes only the list for its target, so
     * callbacks for a status jumped past are not run by that call.
     */
    val callbacks = EnumMap<TaskStatus, MutableList<() -> Unit>>(TaskStatus::class.java)

    fun awaitStatusWithLock(status: TaskStatus) {
        // Optimistic lock
        if (value < status) {
            lock.lock()
            try {
                while (value < status) {
                    c.awaitUninterruptibly()
                }
            } finally {
                lock.unlock()
            }
        }
    }

    fun changeStatusWithoutLock(newStatus: TaskStatus) {
        if (value != newStatus) {
            value = newStatus
        }
    }

    fun statusAtLeast(status: TaskStatus, action: () -> Unit) {
        // Optimistic lock
        if (value < status) {
            lock.lock()
            try {
                if (value < status) {
                    callbacks.getOrPut(status) {
                        mutableListOf()
                    }.add(action)
                    return
                }
            } finally {
                lock.unlock()
            }
        }
        action()
    }

    // Returns true when this call raised the status.
    fun tryIncreaseTo(status: TaskStatus): Boolean {
        // Optimistic lock
        var list: List<() -> Unit>? = emptyList()
        if (value < status) {
            lock.lock()
            try {
                if (value < status) {
                    value = status
                    list = callbacks.remove(status)
                    c.signalAll()
                }
            } finally {
                lock.unlock()
            }
        }
        // Callbacks run after the lock is released.
        list?.forEach {
            it()
        }
        // Identity check against the shared emptyList singleton: a raising call leaves list as the
        // removed list or null, both different, so the result is true; otherwise list stays the
        // singleton and the result is false.
        return list !== emptyList<() -> Unit>()
    }

    fun ifLessThanTarget(target: TaskStatus, action: () -> Unit) {
        // Optimistic lock
        if (value < target) {
            lock.lock()
            try {
                if (value < target) {
                    action()
                }
            } finally {
                lock.unlock()
            }
        }
    }

}

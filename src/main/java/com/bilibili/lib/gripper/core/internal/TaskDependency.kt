/*
 * Maps an object to the task handles it depends on. EMPTY answers every query with an empty set
 * and its visitor method does nothing.
 */
package com.bilibili.lib.gripper.core.internal

internal interface TaskDependency {
    fun getDependencies(from: Any): Set<TaskHandleInternal>

    object EMPTY : TaskDependency, TaskDependencyContainer {
        override fun getDependencies(from: Any): Set<TaskHandleInternal> = emptySet()
        override fun visitDependencies(visitor: (Any) -> Unit) {}
    }
}

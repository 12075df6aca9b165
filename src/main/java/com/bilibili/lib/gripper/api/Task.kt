/*
 * Read-only view of a task's scheduling settings, its dependencies and its current TaskStatus;
 * MutableTask adds setters for some of these.
 */
package com.bilibili.lib.gripper.api

interface Task {

    val name: String

    val dependencies: Collection<Task>

    val executor: String

    val priority: Int

    val async: Boolean

    val triggers: Set<String>

    val timeoutMillis: Long

    val status: TaskStatus
}

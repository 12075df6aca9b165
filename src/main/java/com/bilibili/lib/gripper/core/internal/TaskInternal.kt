/*
 * Internal task view: its dependencies are internal tasks, trigger returns a Boolean, it may
 * expose a LocalTaskNode form, and it can invoke its actions.
 */
package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.core.internal.node.LocalTaskNode

internal interface TaskInternal : Task, Triggerable {
    override val dependencies: Collection<TaskInternal>
    override fun trigger(key: String): Boolean

    val asNode: LocalTaskNode?

    fun invokeActions()
}

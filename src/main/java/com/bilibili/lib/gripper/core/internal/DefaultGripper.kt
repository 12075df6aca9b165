/*
 * Implements Gripper by forwarding: trigger calls go to the TaskTrigger, and plan listener
 * factories go to the EventRegistry. The tasks property returns the container passed to the
 * constructor.
 */
package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.ExecutionPlan
import com.bilibili.lib.gripper.api.Gripper
import com.bilibili.lib.gripper.api.TaskContainer

class DefaultGripper(
    val trigger: TaskTrigger,
    val events: EventRegistry,
    override val tasks: TaskContainer
) : Gripper {
    override fun trigger(key: String) = trigger.trigger(key)

    override fun addPlanListenerFactory(factory: ExecutionPlan.Listener.Factory) =
        events.addPlanListenerFactory(factory)
}

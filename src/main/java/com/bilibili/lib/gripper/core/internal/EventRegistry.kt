package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.ExecutionPlan

/**
 * This registry handles the way of notifying lifecycle events.
 */
interface EventRegistry {
    fun addPlanListenerFactory(factory: ExecutionPlan.Listener.Factory)
    /**
     * Called once per plan, and returns the listeners built for that plan from the registered
     * factories.
     */
    fun createListener(plan: ExecutionPlan): List<ExecutionPlan.Listener>
}

/*
 * Consumes an internal execution plan through its process method.
 */
package com.bilibili.lib.gripper.core.internal

internal interface PlanExecutor {
    fun process(plan: ExecutionPlanInternal)
}

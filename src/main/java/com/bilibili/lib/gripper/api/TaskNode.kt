/*
 * A task placed in an ExecutionPlan, which can itself serve as a PlanSource.
 */
package com.bilibili.lib.gripper.api

interface TaskNode : PlanSource, InPlan {

    val task: Task

    override val owner: ExecutionPlan
}

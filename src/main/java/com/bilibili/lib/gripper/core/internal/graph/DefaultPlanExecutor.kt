/*
 * Starts a plan by handing each node that allowSubmit accepts to the dispatcher; rejected nodes
 * are not dispatched here.
 */
package com.bilibili.lib.gripper.core.internal.graph

import com.bilibili.lib.gripper.core.internal.ExecutionPlanInternal
import com.bilibili.lib.gripper.core.internal.NodeDispatcher
import com.bilibili.lib.gripper.core.internal.PlanExecutor

internal class DefaultPlanExecutor(val dispatcher: NodeDispatcher) : PlanExecutor {

    override fun process(plan: ExecutionPlanInternal) {
        plan.tasks.forEach {
            if (it.allowSubmit()) {
                dispatcher.dispatch(it)
            }
        }
    }
}

/*
 * Describes a plan by what started it, the context it was created in and its task nodes. Listener
 * callbacks report submission, start, each node's execution and completion, and a Factory may
 * return null instead of a listener.
 */
package com.bilibili.lib.gripper.api

interface ExecutionPlan {

    val source: PlanSource
    val creationContext: NodeExecutionContext
    val tasks: Collection<TaskNode>

    interface Listener {

        fun onSubmitted()
        fun beforeNodeExecute(task: TaskNode)
        fun afterNodeExecute(task: TaskNode, duration: Long)
        fun onStart()
        fun onCompleted()

        fun interface Factory {
            fun createListener(plan: ExecutionPlan): Listener?
        }
    }
}

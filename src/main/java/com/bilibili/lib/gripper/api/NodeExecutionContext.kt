/*
 * Describes where a node runs: the top node if any, whether it is asynchronous, and the executor
 * name.
 */
package com.bilibili.lib.gripper.api

interface NodeExecutionContext {

    val top: TaskNode?
    val isAsync: Boolean
    val executorName: String
}

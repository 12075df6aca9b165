/*
 * Single-method callback that receives the Task being acted on and can be written as a lambda.
 */
package com.bilibili.lib.gripper.api

fun interface TaskAction {

    fun execute(task: Task)
}

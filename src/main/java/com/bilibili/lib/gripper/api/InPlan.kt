/*
 * Marks an object that belongs to an ExecutionPlan, exposed as its owner.
 */
package com.bilibili.lib.gripper.api

interface InPlan {
    val owner: ExecutionPlan
}

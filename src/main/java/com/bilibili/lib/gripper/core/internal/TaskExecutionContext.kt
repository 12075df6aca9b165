/*
 * Carries a mutable duration value for a task execution.
 */
package com.bilibili.lib.gripper.core.internal

internal interface TaskExecutionContext {
    var duration: Long
}

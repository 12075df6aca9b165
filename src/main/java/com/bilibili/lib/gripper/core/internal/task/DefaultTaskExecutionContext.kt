package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.NodeExecutionContextInternal
import com.bilibili.lib.gripper.core.internal.TaskExecutionContext

/**
 * One per task run: the node context it runs in, and the duration the executors record.
 */
internal class DefaultTaskExecutionContext(val nodeContext: NodeExecutionContextInternal) : TaskExecutionContext {
    override var duration: Long = 0L
}

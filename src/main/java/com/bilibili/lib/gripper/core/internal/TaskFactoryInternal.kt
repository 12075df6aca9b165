/*
 * Narrows TaskFactory so that created handles are typed as TaskHandleInternal, letting core code
 * reach internal handle members without casts.
 */
package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.MutableTask
import com.bilibili.lib.gripper.api.internal.TaskFactory

internal interface TaskFactoryInternal : TaskFactory {
    override fun createHandle(
        name: String,
        trigger: Array<String>,
        configure: (MutableTask) -> Unit
    ): TaskHandleInternal
}

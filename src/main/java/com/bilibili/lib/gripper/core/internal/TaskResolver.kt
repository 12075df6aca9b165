package com.bilibili.lib.gripper.core.internal

/**
 * Resolves a task handle by its [path].
 */
internal interface TaskResolver {
    fun resolve(path: String, includeParent: Boolean): TaskHandleInternal?
}

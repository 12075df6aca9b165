package com.bilibili.lib.gripper.core.internal

/**
 * Resolves a task handle by its [path].
 */
internal interface TaskResolver {
    /**
     * The return type is non-null, so every call yields a handle or throws.
     */
    fun resolve(path: String, includeParent: Boolean): TaskHandleInternal
}

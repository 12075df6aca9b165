/*
 * Resolves a task's dependency entries into task handles once and caches the set: subclasses
 * supply raw entries through visitDependencies, a ResolveContext built on the resolver collects
 * the handles, and later calls return the stored set.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.TaskDependency
import com.bilibili.lib.gripper.core.internal.TaskDependencyContainer
import com.bilibili.lib.gripper.core.internal.TaskHandleInternal
import com.bilibili.lib.gripper.core.internal.TaskResolver

internal abstract class AbstractTaskDependency(
    private val resolver: TaskResolver
) : TaskDependencyContainer, TaskDependency {

    /**
     * Null means not yet resolved; nothing shown here clears it, so entries added after the first
     * read are not picked up.
     */
    var cachedValues: Set<TaskHandleInternal>? = null

    override fun getDependencies(from: Any): Set<TaskHandleInternal> {
        val cached = cachedValues
        if (cached == null) {
            val context = ResolveContext(resolver)
            visitDependencies(context)
            cachedValues = context.values
            return context.values
        }
        return cached
    }

}

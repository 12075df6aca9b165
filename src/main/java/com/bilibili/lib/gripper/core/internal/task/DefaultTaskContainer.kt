/*
 * Looks up task handles by name among injected providers, optionally falling back to a parent
 * resolver.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.TaskContainer
import com.bilibili.lib.gripper.api.TaskHandle
import com.bilibili.lib.gripper.core.internal.TaskHandleInternal
import com.bilibili.lib.gripper.core.internal.TaskResolver
import javax.inject.Provider

internal class DefaultTaskContainer(
    private val parent: TaskResolver?,
    private val staticTasks: Map<String, Provider<TaskHandle>>
) : TaskResolver, TaskContainer {

    /**
     * A local entry wins; the parent is asked only when the entry is missing or not a
     * TaskHandleInternal and includeParent is true, and it is asked with includeParent true, so
     * lookup climbs the whole chain.
     */
    override fun resolve(path: String, includeParent: Boolean): TaskHandleInternal? {
        return staticTasks[path]?.get() as? TaskHandleInternal
            ?: if (includeParent) parent?.resolve(path, true) else null
    }

    /**
     * Unlike resolve, never consults the parent.
     */
    override fun findByName(name: String): TaskHandle? {
        return staticTasks[name]?.get() as? TaskHandleInternal
    }

}

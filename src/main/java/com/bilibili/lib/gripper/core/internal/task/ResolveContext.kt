/*
 * Visitor that flattens any dependency shape into a set of task handles. Visible objects and
 * TaskDependencyContainers call back into it, arrays and iterables recurse per element, and names
 * resolve through the TaskResolver. Because values is a set, a handle reached twice is kept once.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.internal.Visible
import com.bilibili.lib.gripper.core.internal.TaskDependency
import com.bilibili.lib.gripper.core.internal.TaskDependencyContainer
import com.bilibili.lib.gripper.core.internal.TaskHandleInternal
import com.bilibili.lib.gripper.core.internal.TaskResolver

internal class ResolveContext(val resolver: TaskResolver) : (Any) -> Unit {

    val values = mutableSetOf<TaskHandleInternal>()

    override fun invoke(any: Any) {
        // Visible is checked first, so an object that is also a TaskDependency or Iterable is
        // visited only as Visible.
        when {
            any is Visible -> {
                any.visitDependencies(this)
            }
            any is String -> {
                // A trailing '?' marks the name optional: "net?" resolves "net" and is skipped if
                // absent, while a plain missing name throws.
                if (any.endsWith('?')) {
                    val name = any.substring(0, any.length - 1)
                    resolver.resolve(name, true)?.let(values::add)
                } else {
                    resolver.resolve(any, true)?.let(values::add)
                        ?: throw IllegalStateException("Task '$any' not found.")
                }
            }
            any is TaskHandleInternal -> {
                values.add(any)
            }
            any is TaskDependency -> {
                visitTaskDependency(any)
            }
            any is Array<*> -> {
                (any as Array<Any>).forEach(this)
            }
            any is Iterable<*> -> {
                any.forEach { this(it!!) }
            }
            else -> {
                error("Unsupported dependency: ${any}.")
            }
        }
    }

    private fun visitTaskDependency(dep: TaskDependency) {
        if (dep is TaskDependencyContainer) {
            dep.visitDependencies(this)
        } else {
            values.addAll(dep.getDependencies(this))
        }
    }

}

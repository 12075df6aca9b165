/*
 * Task dependency whose dependencies come from a Visible; visiting hands the visitor to it, and
 * the resolver goes to the base class.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.internal.Visible
import com.bilibili.lib.gripper.core.internal.TaskResolver

internal class VisibleTaskDependency(
    private val visible: Visible,
    resolver: TaskResolver
) : AbstractTaskDependency(resolver) {

    override fun visitDependencies(visitor: (Any) -> Unit) =
        visible.visitDependencies(visitor)
}

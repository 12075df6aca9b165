/*
 * A TaskDependency that also lets a callback visit its dependencies.
 */
package com.bilibili.lib.gripper.core.internal

internal interface TaskDependencyContainer : TaskDependency {
    fun visitDependencies(visitor: (Any) -> Unit)
}

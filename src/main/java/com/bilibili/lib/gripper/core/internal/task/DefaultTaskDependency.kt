/*
 * Stores one task's dependency entries in the smallest InnerDep shape and hands each entry to the
 * base class's resolution through visitDependencies.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.TaskResolver

internal class DefaultTaskDependency private constructor(
    resolver: TaskResolver,
    private var deps: InnerDep
) : AbstractTaskDependency(resolver) {

    constructor(resolver: TaskResolver, vararg initialValues: Any) : this(
        resolver,
        when {
            initialValues.isEmpty() -> EmptyDep
            initialValues.size == 1 -> SingletonDep(initialValues[0])
            else -> CollectionDep(initialValues.toMutableList<Any>())
        }
    )

    constructor(resolver: TaskResolver) : this(resolver, EmptyDep)

    /**
     * The vararg array is passed to plus as a single entry, so dependsOn("a", "b") adds one Array,
     * not two strings.
     */
    fun dependsOn(vararg any: Any) {
        deps = deps.plus(any)
    }

    override fun visitDependencies(visitor: (Any) -> Unit) {
        deps.forEach(visitor)
    }

}

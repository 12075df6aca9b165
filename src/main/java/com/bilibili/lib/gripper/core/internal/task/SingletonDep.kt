/*
 * Holds exactly one dependency: iteration yields value once, and plus produces a CollectionDep
 * with the existing value followed by the new one, leaving this instance unchanged.
 */
package com.bilibili.lib.gripper.core.internal.task

internal class SingletonDep(
    val value: Any
) : InnerDep {
    override fun plus(any: Any): InnerDep {
        return CollectionDep(mutableListOf(value, any))
    }

    override fun iterator(): Iterator<Any> {
        return object : Iterator<Any> {

            private var visited = false

            override fun hasNext(): Boolean {
                return !visited
            }

            override fun next(): Any {
                visited = true
                return value
            }
        }
    }
}

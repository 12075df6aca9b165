/*
 * Holds several dependency entries; plus appends in place and returns the same instance, and
 * iteration follows insertion order.
 */
package com.bilibili.lib.gripper.core.internal.task

internal class CollectionDep(val values: MutableList<Any>) : InnerDep {
    override fun plus(any: Any): InnerDep {
        values.add(any)
        return this
    }

    override fun iterator(): Iterator<Any> {
        return values.iterator()
    }

}

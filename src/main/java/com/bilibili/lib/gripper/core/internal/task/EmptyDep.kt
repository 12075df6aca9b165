/*
 * Empty InnerDep: iterates nothing, and adding a value yields a SingletonDep holding just it.
 */
package com.bilibili.lib.gripper.core.internal.task

import java.util.Collections

internal object EmptyDep : InnerDep {
    override fun plus(any: Any): InnerDep {
        return SingletonDep(any)
    }

    override fun iterator(): Iterator<Any> {
        return Collections.emptyIterator()
    }
}

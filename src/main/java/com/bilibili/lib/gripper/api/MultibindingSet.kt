/*
 * An Iterable collection whose elements can also be read as a Set.
 */
package com.bilibili.lib.gripper.api

interface MultibindingSet<T> : Iterable<T> {
    override fun iterator(): Iterator<T>
    fun asSet(): Set<T>
}

/*
 * Exposes a given set as a MultibindingSet; asSet returns that same instance and iteration walks
 * it.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.MultibindingSet

class DefaultMultibindingSet<T> (set: Set<T>) : MultibindingSet<T> {

    private val set: Set<T> = set

    override fun asSet(): Set<T> {
        return set
    }

    override fun iterator(): Iterator<T> {
        return set.iterator()
    }
}

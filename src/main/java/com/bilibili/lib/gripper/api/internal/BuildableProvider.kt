/*
 * Merges Provider, ProducibleProvider and Visible, so one object yields its value directly,
 * through a callback or as nullable, and reports its dependencies.
 */
package com.bilibili.lib.gripper.api.internal

import com.bilibili.lib.gripper.api.ProducibleProvider
import javax.inject.Provider

interface BuildableProvider<T> : Provider<T>, ProducibleProvider<T>, Visible {
    override fun get(): T

    override fun getAsync(triggerExecution: Boolean, action: (T) -> Unit)

    override val orNull: T?

    fun safeGet(): T?

    override fun visitDependencies(visitor: (Any) -> Unit)
}

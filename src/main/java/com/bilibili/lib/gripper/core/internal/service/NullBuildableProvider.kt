/*
 * Stands in for an absent service: it always reports not ready and every accessor yields null.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.internal.BuildableProvider

object NullBuildableProvider: BuildableProvider<Any?> {
    override val isReady: Boolean = false

    override fun get(): Any? = null

    /**
     * The action is dropped, so a caller waiting for this callback is never notified.
     */
    override fun getAsync(triggerExecution: Boolean, action: Function1<Any?, Unit>) = Unit

    override val orNull: Any? get() = null

    override fun safeGet(): Any? = null

    override fun visitDependencies(visitor: Function1<Any, Unit>) {
        // do nothing
    }
}

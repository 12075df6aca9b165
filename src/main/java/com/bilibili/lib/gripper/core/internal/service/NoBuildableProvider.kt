/*
 * A provider without dependencies: it is always ready, every accessor calls the delegate directly,
 * and getAsync runs the action at once on the calling thread.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.internal.BuildableProvider
import javax.inject.Provider

class NoBuildableProvider<T>(val delegate: Provider<T>) : BuildableProvider<T> {
    override fun safeGet(): T = delegate.get()

    override fun get(): T = delegate.get()

    /**
     * Never null on its own account; only a null from the delegate makes this null.
     */
    override val orNull: T? get() = delegate.get()

    override fun getAsync(triggerExecution: Boolean, action: Function1<T, Unit>) {
        action(delegate.get())
    }

    override val isReady: Boolean
        get() = true

    override fun visitDependencies(visitor: Function1<Any, Unit>) {
        //do nothing
    }

}

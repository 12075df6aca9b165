/*
 * A javax.inject Provider that also offers a nullable value, a readiness flag and a callback-based
 * asynchronous get.
 */
package com.bilibili.lib.gripper.api

import javax.inject.Provider

interface ProducibleProvider<out T> : Provider<@UnsafeVariance T> {

    override fun get(): T

    val orNull: T?

    val isReady: Boolean

    fun getAsync(triggerExecution: Boolean, action: (T) -> Unit)
}

/*
 * Gives each thread one execution context, created on its first request and reused afterwards.
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.core.internal.NodeContextManager
import com.bilibili.lib.gripper.core.internal.NodeExecutionContextInternal
import com.bilibili.lib.gripper.core.internal.ParallelExecutor
import javax.inject.Provider

internal class DefaultNodeContextManager(
    private val defaultExecutor: Provider<ParallelExecutor>
) : NodeContextManager {

    override val contextOrDefault: NodeExecutionContextInternal
        get() = contextOrExecutor(defaultExecutor.get())

    private val locals = ThreadLocal<DefaultNodeExecutionContext>()

    override fun contextOrExecutor(executor: ParallelExecutor): NodeExecutionContextInternal {
        // The executor matters only on a thread's first call; later calls return the stored
        // context whatever executor they pass.
        return locals.get() ?: DefaultNodeExecutionContext(executor).also { locals.set(it) }
    }
}

/*
 * Adapts a plain Executor to ParallelExecutor. It always reports itself as async and accepts any
 * target name except "main".
 */
package com.bilibili.lib.gripper.core.internal.node

import com.bilibili.lib.gripper.core.internal.ParallelExecutor
import java.util.concurrent.Executor

class ThreadPoolParallelExecutor(
    override val parallelism: Int,
    override val name: String,
    private val executor: Executor,
) : ParallelExecutor {

    override val isAsync: Boolean
        get() = true

    override fun execute(action: () -> Unit) {
        executor.execute {
            action()
        }
    }

    override fun compatibleWith(targetName: String): Boolean {
        return targetName != "main"
    }
}

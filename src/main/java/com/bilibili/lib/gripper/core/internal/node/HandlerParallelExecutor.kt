/*
 * Runs actions by posting them to an Android Handler, reports a parallelism of 1, and accepts
 * tasks that target its own name or "any".
 */
package com.bilibili.lib.gripper.core.internal.node

import android.os.Handler
import com.bilibili.lib.gripper.core.internal.ParallelExecutor

internal class HandlerParallelExecutor(
    private val handler: Handler, override val name: String, override val isAsync: Boolean
) : ParallelExecutor {
    override fun compatibleWith(targetName: String): Boolean {
        return targetName == name || targetName == "any"
    }

    override fun execute(action: () -> Unit) {
        handler.post {
            action()
        }
    }

    override val parallelism: Int
        get() = 1
}

package com.bilibili.lib.gripper.core.internal

/**
 * Functions:
 *
 * 1. Tells if this executor is compatible with the executor of a given name
 * 2. Get value of [isAsync]
 * 3. Get value of [name]
 * 4. Execute an action synchronously or asynchronously
 * 5. Return the parallelism value
 */
interface ParallelExecutor {
    val isAsync: Boolean
    val name: String
    val parallelism: Int

    fun execute(action: () -> Unit)
    /**
     * Matches by name string, unlike the node-based check in NodeExecutionContextInternal.
     */
    fun compatibleWith(targetName: String): Boolean
}

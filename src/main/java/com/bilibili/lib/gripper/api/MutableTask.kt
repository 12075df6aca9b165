/*
 * Writable view of a Task: async, executor and priority gain setters, while the timeout,
 * dependencies and first or last actions are set through methods.
 */
package com.bilibili.lib.gripper.api

import java.util.concurrent.TimeUnit

interface MutableTask : Task {
    override var async: Boolean
    override var executor: String
    override var priority: Int

    fun timeout(timeout: Long, unit: TimeUnit)
    fun timeoutMillis(millis: Long)
    fun doFirst(action: (Task) -> Unit)
    fun doLast(action: (Task) -> Unit)
    fun dependsOn(any: Any)
}

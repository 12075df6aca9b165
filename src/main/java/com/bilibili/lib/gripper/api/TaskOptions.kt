/*
 * Class annotation, kept in binary form but not at runtime, that configures a task; unset fields
 * default to the BACKGROUND executor, priority 0 and a 15000 ms timeout.
 */
package com.bilibili.lib.gripper.api

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TaskOptions(
    val name: String,
    val executor: String = StandardExecutor.BACKGROUND,
    val priority: Int = 0,
    val async: Boolean,
    val triggers: Array<String>,
    val timeoutMillis: Long = 15_000L
)

/*
 * Functional interface for visiting dependencies, so a lambda can implement it.
 */
package com.bilibili.lib.gripper.api.internal

fun interface Visible {
    fun visitDependencies(visitor: (Any) -> Unit)
}

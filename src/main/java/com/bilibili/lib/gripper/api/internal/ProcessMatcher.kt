/*
 * Answers whether one or more given process names match.
 */
package com.bilibili.lib.gripper.api.internal

interface ProcessMatcher {
    fun matches(vararg process: String): Boolean
}

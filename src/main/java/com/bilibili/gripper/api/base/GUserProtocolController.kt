/*
 * Reports network and privacy permission flags, runs a delayed task, and classifies network
 * failures by exception.
 */
package com.bilibili.gripper.api.base

interface GUserProtocolController {
    val isNetworkAllowed: Boolean
    fun execute(delayTask: () -> Unit)
    val isPrivacyAllowed: Boolean
    fun isNetworkFailedByUserControl(exception: Throwable): Boolean
}

/*
 * Fetches the remote buvid and reports whether it is ready.
 */
package com.bilibili.gripper.api.buvid

interface GRemoteBuvidApi {
    fun getRemoteBuvid(): String
    fun isRemoteBuvidReady(): Boolean
}

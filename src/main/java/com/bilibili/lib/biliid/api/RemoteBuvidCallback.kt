/*
 * Callback handed to fetchRemote to receive a remote buvid string.
 */
package com.bilibili.lib.biliid.api

interface RemoteBuvidCallback {
    fun onResult(remoteBuvid: String)
}

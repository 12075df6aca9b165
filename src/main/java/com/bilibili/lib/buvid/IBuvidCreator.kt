/*
 * Common contract for buvid producers; the companion picks the local or remote implementation by
 * parameter type, and reporterInfo exposes key-value details, which the local one leaves empty.
 */
package com.bilibili.lib.buvid

import com.bilibili.lib.buvid.internal.LocalBuvid
import com.bilibili.lib.buvid.internal.RemoteBuvid

interface IBuvidCreator {

    fun calculate(): String

    val reporterInfo: Map<String, String>

    companion object {
        fun localCreator(params: LocalParams): IBuvidCreator = LocalBuvid(params)

        fun remoteCreator(params: RemoteParams): IBuvidCreator = RemoteBuvid(params)
    }
}

/*
 * Declares two hooks: one maps a host and path to a string, the other receives a NetworkEvent.
 */
package com.bilibili.lib.rpc.aurora

import com.bilibili.lib.rpc.track.model.NetworkEvent

interface AuroraRoute {
    fun onAuroraReq(host: String, path: String): String
    fun onAuroraResp(event: NetworkEvent)
}

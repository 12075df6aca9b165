/*
 * Supplies everything RemoteBuvid needs to request a buvid from the server. This covers the HTTP
 * client and a signer that turns the parameter map into the form body. It also covers the device
 * and app values that go into that map.
 */
package com.bilibili.lib.buvid

import okhttp3.OkHttpClient

interface RemoteParams {
    fun localBuvid(): String
    fun savedRemoteBuvid(): String
    fun firstStart(): Boolean
    val okHttpClient: OkHttpClient
    fun sign(map: Map<String, String>): String
    fun build(): String
    // 签名参数
    fun imei(): String
    fun mac(): String
    fun androidId(): String
    fun oaid(): String
    fun drmId(): String
    fun neuronAppId(): String
    fun neuronPlatformId(): String
    fun fawkesAppKey(): String
    fun versionName(): String
    fun versionCode(): String
    fun internalVersionCode(): String
    fun channel(): String
    fun appKey(): String
    // 扩展参数
    fun extra(): Map<String, String> = mapOf()
}

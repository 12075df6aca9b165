/*
 * Builder for an OkHttpClient, where each setter returns GNetwork so calls can chain and create
 * produces the client.
 */
package com.bilibili.gripper.api.network

import java.util.concurrent.TimeUnit

import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.NetworkBridgeInterceptor
import okhttp3.OkHttpClient

interface GNetwork {
    /**
     * Each timeout takes a value with a TimeUnit, for example 10 with TimeUnit.SECONDS.
     */
    fun connectTimeout(timeout: Long, unit: TimeUnit): GNetwork
    fun writeTimeout(timeout: Long, unit: TimeUnit): GNetwork
    fun readTimeout(timeout: Long, unit: TimeUnit): GNetwork
    fun addInterceptor(interceptor: Interceptor): GNetwork
    fun addNetworkInterceptor(interceptor: Interceptor): GNetwork
    fun networkBridgeFactory(factory: NetworkBridgeInterceptor.Factory): GNetwork
    fun eventListenerFactory(eventListenerFactory: EventListener.Factory): GNetwork
    fun create(): OkHttpClient
    fun dns(dns: Dns): GNetwork
}

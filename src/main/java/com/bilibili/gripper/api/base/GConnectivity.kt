/*
 * Reports the current network as an Int code, gives wifi, mobile and connection checks, and lets
 * callers register change listeners in two forms.
 */
package com.bilibili.gripper.api.base

import android.net.NetworkInfo

interface GConnectivity {

    val network: Int

    fun isWifiActive(): Boolean

    fun isMobileActive(): Boolean

    fun isNetworkActive(): Boolean

    fun isConnected(): Boolean

    fun register(listener: (network: Int) -> Unit)

    /**
     * Richer listener form that also receives a subtype and a NetworkInfo that may be null.
     */
    fun register(listener: (network: Int, subtype: Int, networkInfo: NetworkInfo?) -> Unit)

    companion object {

        const val NET_WIFI = 1

        const val NET_MOBILE = 2

        const val NET_NO_CONNECTIVITY = 3

        const val NET_OTHER = 4

        const val NET_ETHERNET = 5
    }
}

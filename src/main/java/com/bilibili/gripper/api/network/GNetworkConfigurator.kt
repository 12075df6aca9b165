/*
 * Configures a given GNetwork and exposes an Int priority value.
 */
package com.bilibili.gripper.api.network

interface GNetworkConfigurator {
    fun configure(network: GNetwork)
    val priority: Int
}

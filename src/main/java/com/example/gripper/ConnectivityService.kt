/*
 * Adapts the ConnectivityMonitor singleton to GConnectivity. The network type and the mobile,
 * network and wifi flags are read from the monitor on each call. isConnected instead looks up the
 * active network info through the stored context. Both register overloads wrap the caller's lambda
 * in a new monitor listener object and hand it to the monitor.
 */
package com.example.gripper

import android.content.Context
import android.net.NetworkInfo

import com.bilibili.base.connectivity.Connectivity
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.gripper.api.base.GConnectivity

class ConnectivityService(private val context: Context) : GConnectivity {
    override val network: Int
        get() = ConnectivityMonitor.getInstance().network

    override fun isConnected(): Boolean {
        // Asks Connectivity directly through the context rather than going through the monitor.
        return Connectivity.isConnected(Connectivity.getActiveNetworkInfo(this.context))
    }

    override fun isMobileActive(): Boolean {
        return ConnectivityMonitor.getInstance().isMobileActive
    }

    override fun isNetworkActive(): Boolean {
        return ConnectivityMonitor.getInstance().isNetworkActive
    }

    override fun isWifiActive(): Boolean {
        return ConnectivityMonitor.getInstance().isWifiActive
    }

    /**
     * Only the one-argument onChanged is overridden, so this lambda gets just the new network
     * value.
     */
    override fun register(listener: (Int) -> Unit) {
        ConnectivityMonitor.getInstance()
            .register(object : ConnectivityMonitor.OnNetworkChangedListener {
                override fun onChanged(net: Int) {
                    listener(net)
                }
            })
    }

    /**
     * The single-argument onChanged is left empty, so only the three-argument callback reaches the
     * lambda with the new network, the previous network and the details.
     */
    override fun register(listener: (Int, Int, NetworkInfo?) -> Unit) {
        ConnectivityMonitor.getInstance()
            .register(object : ConnectivityMonitor.OnNetworkChangedListener {
                override fun onChanged(newNet: Int, preNet: Int, details: NetworkInfo?) {
                    listener(newNet, preNet, details)
                }

                override fun onChanged(net: Int) {}
            })
    }
}

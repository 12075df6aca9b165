/*
 * MAC source: returns the Wi-Fi MAC address from DeviceInfo, or an empty string when it is null,
 * empty, or listed in FAKE_MAC.
 */
package com.bilibili.lib.biliid.api.internal

import com.bilibili.droid.DeviceInfo
import com.bilibili.lib.buvid.ISystemId
import com.bilibili.lib.foundation.FoundationAlias

internal class SystemMac : ISystemId {
    override val name: String = "mac"
    override val prefix: String = "XY"
    override fun content(): String {
        return DeviceInfo.getWifiMacAddr(FoundationAlias.getFapp())?.let {
            if (it.isNotEmpty() && !FAKE_MAC.contains(it)) it else ""
        } ?: ""
    }

}

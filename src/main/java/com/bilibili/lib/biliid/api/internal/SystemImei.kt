/*
 * IMEI source: prefers a non-empty IMEI from EnvironmentManager, otherwise reads it through
 * DeviceInfo, and returns an empty string when the result is null, empty, or in FAKE_IMEI.
 */
package com.bilibili.lib.biliid.api.internal

import com.bilibili.droid.DeviceInfo
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.buvid.ISystemId
import com.bilibili.lib.foundation.FoundationAlias

internal class SystemImei : ISystemId {
    override val name: String = "imei"
    override val prefix: String = "XZ"

    override fun content(): String {
        return (EnvironmentManager.getInstance().imei?.takeIf { it.isNotEmpty() } ?: DeviceInfo.getImei(FoundationAlias.getFapp()))?.let {
            if (it.isNotEmpty() && !FAKE_IMEI.contains(it)) it else ""
        } ?: ""
    }
}

/*
 * Android ID source: returns the device's Android ID, or an empty string when it is null, empty,
 * or listed in FAKE_ANDROID.
 */
package com.bilibili.lib.biliid.api.internal

import com.bilibili.droid.DeviceInfo
import com.bilibili.lib.buvid.ISystemId
import com.bilibili.lib.foundation.FoundationAlias

internal class SystemAndroidId : ISystemId {
    override val name: String = "androidId"
    override val prefix: String = "XX"
    override fun content(): String {
        return DeviceInfo.getAndroidId(FoundationAlias.getFapp())?.let {
            if (it.isNotEmpty() && !FAKE_ANDROID.contains(it)) it else ""
        } ?: ""
    }

}

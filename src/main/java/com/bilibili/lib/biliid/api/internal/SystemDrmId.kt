/*
 * DRM ID source with prefix "XU": returns DrmIdHelper's ID, or an empty string when it is empty or
 * listed in FAKE_DRMID.
 */
package com.bilibili.lib.biliid.api.internal

import com.bilibili.lib.buvid.ISystemId
import com.bilibili.lib.drmid.DrmIdHelper

internal class SystemDrmId : ISystemId {
    override val name: String = "drmId"
    override val prefix: String = "XU"

    override fun content(): String {
        return DrmIdHelper.getDrmId().let {
            if (it.isEmpty() || FAKE_DRMID.contains(it)) {
                ""
            } else {
                it
            }
        }
    }
}

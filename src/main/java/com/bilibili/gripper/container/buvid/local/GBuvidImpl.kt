package com.bilibili.gripper.container.buvid.local

import com.bilibili.gripper.api.base.GUserProtocolController
import com.bilibili.gripper.api.buvid.GBuvid
import com.bilibili.gripper.api.buvid.GRemoteBuvidApi
import com.bilibili.lib.biliid.api.BuvidHelper

internal class GBuvidImpl(private val user: GUserProtocolController?, val remote: GRemoteBuvidApi?) : GBuvid {
    /**
     * Privacy counts as allowed when no controller is given; when it is denied, an empty string is
     * returned instead of the buvid.
     */
    override fun getBuvid(): String =
        if (user === null || user.isPrivacyAllowed) BuvidHelper.getBuvid() else ""

    override fun getLocalBuvid(): String = BuvidHelper.getLocalBuvid()

    override fun getRemoteBuvid(): String = remote?.getRemoteBuvid() ?: ""

    /**
     * With no remote api, the remote buvid is reported as ready, so callers never wait on it.
     */
    override fun isRemoteBuvidReady(): Boolean = remote?.isRemoteBuvidReady() ?: true
}

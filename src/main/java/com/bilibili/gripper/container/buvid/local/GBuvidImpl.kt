/*
 * Exposes device identifiers through GBuvid by reading BuvidHelper and an optional remote API.
 * When a protocol controller is present and privacy is not allowed, buvid is returned as an empty
 * string.
 */
package com.bilibili.gripper.container.buvid.local

import com.bilibili.gripper.api.base.GUserProtocolController
import com.bilibili.gripper.api.buvid.GBuvid
import com.bilibili.gripper.api.buvid.GRemoteBuvidApi
import com.bilibili.lib.biliid.api.BuvidHelper

internal class GBuvidImpl(private val user: GUserProtocolController?, val remote: GRemoteBuvidApi?) : GBuvid {
    override val buvid: String get() =
        if (user === null || user.isPrivacyAllowed) BuvidHelper.buvid else ""

    override val localBuvid: String get() = BuvidHelper.localBuvid

    override val remoteBuvid: String get() = remote?.getRemoteBuvid() ?: ""

    /**
     * With no remote API the remote buvid is empty and still counts as ready, so a readiness check
     * passes at once.
     */
    override val isRemoteBuvidReady: Boolean get() = remote?.isRemoteBuvidReady() ?: true
}

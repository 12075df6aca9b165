/*
 * Exposes buvid with local and remote variants, plus a remote readiness flag.
 */
package com.bilibili.gripper.api.buvid

interface GBuvid {
    val buvid: String
    val localBuvid: String
    val remoteBuvid: String

    val isRemoteBuvidReady: Boolean
}

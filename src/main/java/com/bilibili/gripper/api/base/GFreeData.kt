/*
 * Exposes isTf and enabled flags and maps one file URL string to another.
 */
package com.bilibili.gripper.api.base

interface GFreeData {
    val isTf: Boolean

    fun transformFileUrl(url: String): String

    val enabled: Boolean
}

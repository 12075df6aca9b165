package com.bilibili.gripper.api.drmid

/**
 * The device's DRM id, waiting at most timeout milliseconds for it.
 */
interface GDrmId {
    fun getDrmId(timeout: Long): String
}

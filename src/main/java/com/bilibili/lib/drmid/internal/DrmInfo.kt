package com.bilibili.lib.drmid.internal

/**
 * A zero errorCode matches DRM_SUCCESS in Core, and empty strings mean nothing was obtained.
 */
class DrmInfo {
    var duration: Long=0L// 获取drmId花的时间, 单位毫秒
    var errorCode: Int=0 // 错误码
    var drmId : String = "" // 获取到的id
    var drmSecurityLevel: String = "" // 获取到的安全级别
}

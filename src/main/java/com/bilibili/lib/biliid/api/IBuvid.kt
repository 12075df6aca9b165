package com.bilibili.lib.biliid.api

/**
 * IBuvid interface definition
 *
 */

interface IBuvid {

    /**
     * Get global buvid
     *
     * @return global buvid
     */
    fun getBuvid(): String

    /**
     * 获取过缓存设备数据计算出的本地Buvid
     * Get local buvid from calculate device info
     *
     * @return local buvid
     */
    fun getLocalBuvid(): String

    /**
     * 获取本地缓存的从服务器端拿到的Buvid
     * Get remote buvid from local cache
     *
     * @return remote buvid
     */
    fun getRemoteBuvid(): String
}

/*
 * Wraps the shared blkv store with typed string getters and setters for five entries: the local,
 * remote, compat and plain buvid, plus the device model. Each getter returns what blkv.getString
 * yields for its key, and each setter passes back the Boolean from blkv.putString; nothing is
 * cached or validated here.
 */
package com.bilibili.lib.biliid.api.internal

internal class BLKVStorage {

    /**
     * The V2 value lives under the buvid_local key.
     */
    fun getBuvidV2(): String = blkv.getString(SP_KEY_BUVID_LOCAL)
    fun saveBuvidV2(buvid: String): Boolean = blkv.putString(SP_KEY_BUVID_LOCAL, buvid)

    fun getRemoteBuvid(): String = blkv.getString(SP_KEY_BUVID_REMOTE)
    fun saveRemoteBuvid(remoteBuvid: String): Boolean = blkv.putString(SP_KEY_BUVID_REMOTE, remoteBuvid)

    fun getCompat(): String = blkv.getString(SP_KEY_BUVID_COMPAT)
    fun saveCompat(compat: String): Boolean = blkv.putString(SP_KEY_BUVID_COMPAT, compat)

    fun getBuvid(): String = blkv.getString(SP_KEY_BUVID)
    fun saveBuvid(buvid: String): Boolean = blkv.putString(SP_KEY_BUVID, buvid)

    fun getDeviceModel(): String = blkv.getString(SP_KEY_DEVICE_MODEL)
    fun saveDeviceModel(deviceModel: String): Boolean = blkv.putString(SP_KEY_DEVICE_MODEL, deviceModel)

    companion object {
        private const val SP_KEY_BUVID_LOCAL: String = "buvid_local"
        private const val SP_KEY_BUVID_REMOTE: String = "buvid_remote"
        private const val SP_KEY_BUVID_COMPAT: String = "buvid_compat"
        private const val SP_KEY_BUVID: String = "buvid"
        private const val SP_KEY_DEVICE_MODEL: String = "device_model"
    }
}

/*
 * Implements the buvid library's Storage contract over two backends: BLKVStorage for blkv values
 * and ExternalStorage for values kept in EnvironmentManager. The local buvid is read only from
 * external storage but written to both. The remote buvid and the device model live in blkv alone.
 * Extra helpers expose the legacy, V2 and final buvid entries.
 */
package com.bilibili.lib.biliid.api.internal

import com.bilibili.lib.buvid.Storage

class BuvidStorage : Storage {

    private val blkvStorage = BLKVStorage()
    private val externalStorage = ExternalStorage()

    override fun getLocalBuvid(): String = externalStorage.getBuvidV2()

    override fun saveLocalBuvid(buvid: String) {
        saveBuvidV2ToBLKV(buvid)
        externalStorage.saveBuvidV2(buvid)
    }

    override fun getRemoteBuvid(): String = blkvStorage.getRemoteBuvid()

    override fun saveRemoteBuvid(remoteBuvid: String) {
        blkvStorage.saveRemoteBuvid(remoteBuvid)
    }

    override fun isChangeDevice(deviceModel: String): Boolean {
        val savedDeviceModel = blkvStorage.getDeviceModel()
        // True only when both models are non-empty and differ, so a missing saved model never
        // reports a change.
        return savedDeviceModel.isNotEmpty() && deviceModel.isNotEmpty() && savedDeviceModel != deviceModel
    }

    override fun saveDeviceModel(deviceModel: String) {
        blkvStorage.saveDeviceModel(deviceModel)
    }

    // for legacy
    fun getLegacyFromBLKV(): String = blkvStorage.getCompat()
    fun saveLegacyToBLKV(compat: String): Boolean = blkvStorage.saveCompat(compat)

    fun getBuvidV2FromBLKV(): String = blkvStorage.getBuvidV2()
    fun saveBuvidV2ToBLKV(buvid2: String): Boolean = blkvStorage.saveBuvidV2(buvid2)

    fun getLegacyFromExternal(): String = externalStorage.getLegacy()

    fun getBuvidFromBLKV(): String = blkvStorage.getBuvid()
    fun saveBuvidToBLKV(buvid: String): Boolean = blkvStorage.saveBuvid(buvid)
}

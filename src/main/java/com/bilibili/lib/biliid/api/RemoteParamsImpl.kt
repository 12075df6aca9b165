/*
 * Supplies the remote buvid request with device identifiers, app build metadata and a request
 * signer, each read fresh from its helper on every call. A new instance is built for each
 * fetchRemote call, and the OkHttp client is taken from the shared wrapper when the instance is
 * constructed.
 */
package com.bilibili.lib.biliid.api

import com.bilibili.droid.DeviceInfo
import com.bilibili.lib.buvid.RemoteParams
import com.bilibili.lib.drmid.DrmIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.oaid.MsaHelper
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.nativelibrary.LibBili
import okhttp3.OkHttpClient

class RemoteParamsImpl : RemoteParams {

    override val okHttpClient: OkHttpClient = OkHttpClientWrapper.get()

    override fun drmId(): String {
        return DrmIdHelper.getDrmId()
    }

    override fun imei(): String {
        return DeviceInfo.getImei(FoundationAlias.getFapp())
    }

    override fun mac(): String {
        // Null MAC and Android ID results become empty strings, so the non-null String return type
        // holds.
        return DeviceInfo.getWifiMacAddr(FoundationAlias.getFapp()) ?: ""
    }

    override fun androidId(): String {
        return DeviceInfo.getAndroidId(FoundationAlias.getFapp()) ?: ""
    }

    override fun oaid(): String {
        return MsaHelper.getOaid()
    }

    /**
     * Goes back through the BuvidHelper singleton, so in the main process this also runs local
     * setup if it has not run yet.
     */
    override fun localBuvid(): String {
        return BuvidHelper.localBuvid
    }

    override fun savedRemoteBuvid(): String {
        return BuvidHelper.remoteBuvid
    }

    override fun appKey(): String {
        return LibBili.getAppKey(FoundationAlias.getFapps().mobiApp)
    }

    override fun fawkesAppKey(): String {
        return FoundationAlias.getFapps().fawkesAppKey
    }

    override fun build(): String {
        return FoundationAlias.getFapps().fawkesBuildSN
    }

    override fun channel(): String {
        return FoundationAlias.getFapps().channel
    }

    override fun neuronAppId(): String {
        return FoundationAlias.getFapps().neuronAppId
    }

    override fun internalVersionCode(): String {
        return FoundationAlias.getFapps().internalVersionCode.toString()
    }

    override fun versionCode(): String {
        return FoundationAlias.getFapps().versionCode.toString()
    }

    override fun versionName(): String {
        return FoundationAlias.getFapps().versionName
    }

    override fun neuronPlatformId(): String {
        return "3"
    }

    override fun firstStart(): Boolean {
        return EnvironmentManager.getInstance().isFirstStart
    }

    /**
     * Signing is handed to the native library, and its result is converted to a string.
     */
    override fun sign(params: Map<String, String>): String {
        return LibBili.signQuery(params).toString()
    }
}

package com.bilibili.lib.foundation

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import com.bilibili.lib.foundation.internal.util.getProcessName
import java.util.UUID

/**
 * The app and what is known of it and of the device. init runs once, early in the start-up; the
 * values are read then.
 */
class Foundation private constructor(val app: Application, val sp: SharedPreferences, config: Configuration) {

    val apps = Apps(app, config)

    val devices = Devices(app)

    class Configuration(val internalVersionCode: Int)

    companion object {
        @Volatile
        private var sInstance: Foundation? = null

        @JvmStatic
        fun init(app: Application, sp: SharedPreferences, config: Configuration) {
            sInstance = Foundation(app, sp, config)
        }

        @JvmStatic
        fun instance(): Foundation = sInstance ?: throw IllegalStateException("Foundation.init first")
    }
}

/**
 * The app's identity: the package's version, the process, and the meta-data of the manifest
 * (MOBI_APP, CHANNEL, FAWKES_APP_KEY, FAWKES_BUILD_SN, NEURON_APP_ID; "" when absent).
 */
class Apps internal constructor(app: Application, config: Foundation.Configuration) {
    val metaData: Bundle =
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
    private val info = app.packageManager.getPackageInfo(app.packageName, 0)
    val versionName: String = info.versionName ?: ""
    val versionCode: Int = info.versionCode
    val internalVersionCode: Int = config.internalVersionCode
    val processName: String = getProcessName(app) ?: app.packageName
    /** New for each run of the process. */
    val sessionId: String = UUID.randomUUID().toString()
    val mobiApp: String = meta("MOBI_APP")
    val channel: String = meta("CHANNEL")
    val fawkesAppKey: String = meta("FAWKES_APP_KEY")
    val fawkesBuildSN: String = meta("FAWKES_BUILD_SN")
    val neuronAppId: String = meta("NEURON_APP_ID")

    private fun meta(key: String): String = metaData.get(key)?.toString() ?: ""
}

class Devices internal constructor(app: Application) {
    /** Width x height in pixels, e.g. "1080x2340". */
    val screen: String = app.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
}

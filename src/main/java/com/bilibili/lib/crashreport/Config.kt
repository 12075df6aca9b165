package com.bilibili.lib.crashreport

/**
 * What CrashReporter.init sets up the crash SDK with. appVersion "-debug" is reported for a
 * debuggable build; reportDelay (ms) defers the SDK's first upload.
 */
class Config(
    val appId: String,
    val appVersion: String,
    val channel: String?,
    val buvid: String,
    val isEnableANRCrashMonitor: Boolean,
    val isEnableNativeCrashMonitor: Boolean,
    val isUploadProcess: Boolean,
    debug: Boolean = false,
    callback: CrashCallback? = null,
    val delegate: CrashReportDelegate? = null,
    val reportDelay: Long = 0,
) {
    val isDebuggable = debug
    val crashCallback = callback
}

package com.bilibili.lib.crashreport

/**
 * Told of each crash the SDK handles, with its report data; answers extra data for the SDK to
 * attach to the crash.
 */
abstract class CrashCallback {
    abstract fun onCrash(crashData: Map<String, String>): Map<String, String>
}

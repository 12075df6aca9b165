package com.bilibili.lib.crashreport

/**
 * The app side of crash reports: the app state put into them, and where they go.
 */
abstract class CrashReportDelegate {
    abstract fun appStartElapsedRealtime(): Long

    abstract fun lastActivityName(): String?

    abstract fun topActivityName(): String?

    abstract fun activityCount(): Int

    abstract fun reportData(data: MutableMap<String, String>)
}

/*
 * Crash report settings: the start time is taken from BiliContext's recorded elapsed realtime, and
 * both ANR and native crash capture are enabled.
 */
package com.example.gripper

import com.bilibili.base.BiliContext
import com.bilibili.gripper.api.crashreport.GCrashReport

class CrashReportConfig : GCrashReport.Config {
    override fun startElapsedRealtime(): Long {
        return BiliContext.getStartElapsedRealtime()
    }

    override fun enableANR(): Boolean {
        return true
    }

    override fun enableNative(): Boolean {
        return true
    }
}

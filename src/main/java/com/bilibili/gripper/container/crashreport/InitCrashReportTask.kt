/*
 * Sets up the crash reporter once the "comm.initEnvironment" task has run, and does nothing on x86
 * devices unless supportX86 is set. It builds a CrashReportDelegate that supplies activity state
 * and sends crash data to neurons. It also builds a Config from the foundation, buvid, channel and
 * crash settings. CrashReporter.init then runs, and the build and buvid user data are attached
 * after it.
 */
package com.bilibili.gripper.container.crashreport

import android.content.Context

import com.bilibili.base.BiliContext
import com.bilibili.droid.ProcessUtils
import com.bilibili.gripper.api.base.GPreAssChannelProvider
import com.bilibili.gripper.api.buvid.GBuvid
import com.bilibili.gripper.api.crashreport.GCrashReport
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.gripper.api.log.GLog
import com.bilibili.gripper.api.neuron.GNeurons
import com.bilibili.lib.crashreport.Config
import com.bilibili.lib.crashreport.CrashCallback
import com.bilibili.lib.crashreport.CrashReportDelegate
import com.bilibili.lib.crashreport.CrashReporter
import com.bilibili.lib.gripper.api.DependentTasks
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction

import tv.danmaku.android.util.CpuUtils

@DependentTasks("comm.initEnvironment")
class InitCrashReportTask(
    val f: GFoundation,
    val buvid: GBuvid,
    val neurons: GNeurons,
    val crashConfig: GCrashReport.Config,
    val log: GLog?,
    val crashCallback: GCrashReport.CrashCallback?,
    val channelProvider: GPreAssChannelProvider?
) : TaskAction {

    /**
     * These fields are mutable and are read only inside execute, so they must be set before the
     * task runs; with the default false, x86 devices get no crash reporter.
     */
    var supportX86 = false
    var buglyAppId = ""
    var buildUser: String = ""

    override fun execute(task: Task) {
        val app = f.app
        if (!supportX86 && CpuUtils.isX86(app)) {
            return
        }
        initCrashReporter(app)
    }


    private fun initCrashReporter(context: Context) {
        log?.e("CrashReport", "start init")

        val delegate = object : CrashReportDelegate() {
            // The app start time comes from crashConfig, not from this task.
            override fun appStartElapsedRealtime(): Long = crashConfig.startElapsedRealtime()

            override fun lastActivityName(): String? {
                return BiliContext.lastActivityName()
            }

            override fun topActivityName(): String? {
                return BiliContext.topActivitiy()?.javaClass?.name
            }

            override fun activityCount(): Int {
                return BiliContext.activityCount()
            }

            override fun reportData(data: MutableMap<String, String>) {
                log?.e("CrashReport", "handle crash, error type: ${data["error_type"]}, crash type: ${data["crash_type"]}")
                // Crash type "3" is sent as the "infra.app.error" event with the whole map as its
                // payload, and every other type goes through trackCrash; both calls pass a
                // predicate that returns true.
                if (data["crash_type"] == "3") {
                    neurons.trackT(true, "infra.app.error", data) { true }
                } else {
                    neurons.trackCrash(data) { true }
                }
            }
        }

        val config = Config(
            buglyAppId,
            f.versionCode.toString(),
            channelProvider?.channel ?: f.channel,
            buvid.buvid,
            crashConfig.enableANR(),
            crashConfig.enableNative(),
            ProcessUtils.isMainProcess(),
            debug = f.debug,
            callback = object : CrashCallback() {
                override fun onCrash(crashData: Map<String, String>): Map<String, String> {
                    // With no crashCallback, or one that returns null, the reporter receives an
                    // empty map.
                    return crashCallback?.onCrash(crashData)
                            ?: HashMap()
                }
            },
            delegate = delegate
        )
        // The putUserData calls come after init, so the reporter is set up before data is
        // attached.
        CrashReporter.init(context, config)
        // buildSn is stored with a "b" prefix, so a buildSn of 1234 is stored as "b1234".
        CrashReporter.putUserData(context, BUILD_TIME_KEY, "b${f.buildSn}")
        CrashReporter.putUserData(context, BUILD_USER_KEY, buildUser)
        try {
            // Only the buvid write is guarded; an exception here is ignored, so "end init" is
            // still logged.
            CrashReporter.putUserData(context, BUILD_BUVID, buvid.buvid)
        } catch (ignore: Exception) {
        }
        log?.e("CrashReport", "end init")
    }

    companion object {
        private const val BUILD_USER_KEY = "buildUser"
        private const val BUILD_TIME_KEY = "buildTime"
        private const val BUILD_BUVID = "buvid"
    }
}

/*
 * Startup task that configures and starts BLCrash, then exposes a GBLCrash whose allCrashFiles
 * lists the tombstones TombstoneManager returns. Crash callbacks go to the optional CrashCallback,
 * reports go to neuron tracking and library logs go to GLog, each only when that provider yields a
 * value. fawkesInternalVersion and supportX86 must be set before execute runs, since both are read
 * only there.
 */
package com.bilibili.gripper.container.crashreport

import android.app.Activity
import android.app.Application
import com.bilibili.base.BiliContext
import com.bilibili.droid.ProcessUtils
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.gripper.api.crashreport.GBLCrash
import com.bilibili.gripper.api.log.GLog
import com.bilibili.gripper.api.neuron.GNeurons
import com.bilibili.lib.blcrash.BLCrash
import com.bilibili.lib.blcrash.ICrashCallback
import xcrash.ILogger
import com.bilibili.lib.blcrash.IReporterDelegate
import com.bilibili.lib.gripper.api.ProducibleProvider
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput
import java.io.File
import tv.danmaku.android.util.CpuUtils
import xcrash.TombstoneManager

class BLCrashInitTask(
    private val app: Application,
    val neurons: ProducibleProvider<GNeurons>,
    val log: ProducibleProvider<GLog>,
    val crashCallback: GBLCrash.CrashCallback?
) : TaskAction {

    /**
     * Left unset when execute returns early on x86, so reading it then throws
     * UninitializedPropertyAccessException.
     */
    @get:TaskOutput()
    lateinit var crash: GBLCrash

    /**
     * Sent to BLCrash as the app version string, so 0 becomes "0" and 7 becomes "7".
     */
    var fawkesInternalVersion: Int = 0

    var supportX86 = false

    override fun execute(task: Task) {
        // x86 devices are skipped unless supportX86 is true, in which case neither BLCrash nor
        // crash is initialized.
        if (!supportX86 && CpuUtils.isX86(app)) {
            return;
        }
        initBLCrash(app, fawkesInternalVersion)
        crash = object  : GBLCrash {
            // A fresh list is built on each read, in the order Java, native, then ANR tombstones,
            // and a null or empty array adds nothing. For example, 2 Java files, a null native
            // result and 1 ANR file give a list of 3.
            override val allCrashFiles: List<File>
                get() = mutableListOf<File>().also { list ->
                    TombstoneManager.getJavaTombstones()?.let { files ->
                        if (files.isNotEmpty()) {
                            for (extraFile in files) {
                                list.add(extraFile)
                            }
                        }
                    }
                    TombstoneManager.getNativeTombstones()?.let { files ->
                        if (files.isNotEmpty()) {
                            for (extraFile in files) {
                                list.add(extraFile)
                            }
                        }
                    }
                    TombstoneManager.getAnrTombstones()?.let { files ->
                        if (files.isNotEmpty()) {
                            for (extraFile in files) {
                                list.add(extraFile)
                            }
                        }
                    }
                }
        }
    }

    private fun initBLCrash(app: Application, fawkesInternalVersion: Int) {
        // One callback serves Java, native and ANR crashes and forwards to crashCallback; when
        // that is null the crash is not forwarded.
        val callback = object : ICrashCallback {
            override fun onCrash(logPath: String, emergency: String?, crashData: MutableMap<String, String>?) {
                crashCallback?.onCrash(logPath, emergency, crashData)
            }
        }
        // All three logcat captures keep 80 main-buffer lines, rethrow is on for Java, native and
        // ANR, keyword matching is off, and background work is posted through HandlerThreads.post
        // with id 2.
        val initParameters = BLCrash.InitParameters()
            .setAppVersion(fawkesInternalVersion.toString())
            .setReporter(object : IReporterDelegate {
                // Missing keys become empty tag values, so data without crash_type yields a
                // crash_type tag of "".
                override fun report(data: MutableMap<String, String>) {
                    // 上报数据到埋点
                    val tags = mapOf(
                        "crash_version" to data["crash_version"].orEmpty(),
                        "crash_type" to data["crash_type"].orEmpty()
                    )

                    val procName = ProcessUtils.myProcName()
                    // Processes whose name ends in safemode use the InCurrentProcess tracking
                    // calls, and every other process uses trackXCrash and trackT. Both paths send
                    // the raw data first and then the app.xcrash.check event with the same tags.
                    if (procName.endsWith("safemode")) {
                        // If the neurons provider yields null, neither event is sent.
                        neurons.orNull?.trackXCrashInCurrentProcess(data) { true }
                        neurons.orNull?.trackTInCurrentProcess(
                            true,
                            "app.xcrash.check",
                            tags,
                        ) { true }
                    } else {
                        neurons.orNull?.trackXCrash(data) { true }
                        neurons.orNull?.trackT(true, "app.xcrash.check", tags) { true }
                    }
                }

                override fun isVisible(): Boolean {
                    return BiliContext.isVisible()
                }

                override fun topActivity(): Activity? {
                    return BiliContext.topActivitiy()
                }

                override fun lastActivityName(): String? {
                    return BiliContext.lastActivityName()
                }

                override fun activityCount(): Int {
                    return BiliContext.activityCount()
                }
            })
            .setExecutor { runnable ->
                HandlerThreads.post(2, runnable)
            }
            .setLogger(object : ILogger {
                // Each level and overload forwards to the matching GLog method; when the log
                // provider yields null the message is dropped.
                override fun v(tag: String, msg: String) {
                    log.orNull?.v(tag, msg)
                }

                override fun v(tag: String, msg: String, tr: Throwable) {
                    log.orNull?.v(tag, msg, tr)
                }

                override fun d(tag: String, msg: String) {
                    log.orNull?.d(tag, msg)
                }

                override fun d(tag: String, msg: String, tr: Throwable) {
                    log.orNull?.d(tag, msg, tr)
                }

                override fun i(tag: String, msg: String) {
                    log.orNull?.i(tag, msg)
                }

                override fun i(tag: String, msg: String, tr: Throwable) {
                    log.orNull?.i(tag, msg, tr)
                }

                override fun w(tag: String, msg: String) {
                    log.orNull?.w(tag, msg)
                }

                override fun w(tag: String, msg: String, tr: Throwable) {
                    log.orNull?.w(tag, msg, tr)
                }

                override fun e(tag: String, msg: String) {
                    log.orNull?.e(tag, msg)
                }

                override fun e(tag: String, msg: String, tr: Throwable) {
                    log.orNull?.e(tag, msg, tr)
                }
            })
            .setAnrLogcatMainLines(80)
            .setJavaLogcatMainLines(80)
            .setNativeLogcatMainLines(80)
            .setJavaRethrow(true)
            .setJavaCallback(callback)
            .setNativeRethrow(true)
            .setNativeCallback(callback)
            .setAnrRethrow(true)
            .setKeywordEnable(false)
            .setAnrCallback(callback)
        // Native ANR handling stays off here and is set up separately by BLCrashNativeAnrInitTask
        // through BLCrash.initNativeANR.
        initParameters.disableNativeAnrHandler()
        // Called only after every parameter above has been set.
        BLCrash.init(app, initParameters)
    }
}

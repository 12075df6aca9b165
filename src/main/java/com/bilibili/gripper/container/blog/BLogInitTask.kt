/*
 * Sets up BLog for the current process as a task action and publishes a GLog facade as the task
 * output. execute first resolves the logcat and log-file priorities from the override fields,
 * falling back on the debug flag. It then builds a LogSetting, initializes BLog, assigns log and
 * routes Loggers through BLog. Overrides must be set before execute to take effect. log is
 * lateinit, so reading it before execute throws UninitializedPropertyAccessException.
 */
package com.bilibili.gripper.container.blog

import android.util.Log
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.gripper.api.log.GLog
import com.bilibili.lib.foundation.log.Logger
import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput
import tv.danmaku.android.log.BLog
import tv.danmaku.android.log.LogPriority
import tv.danmaku.android.log.LogSetting
import java.io.File
import java.util.Date

class BLogInitTask(
    private val f: GFoundation
) : TaskAction {

    /**
     * Starts at Int.MIN_VALUE. execute keeps any value LogPriority.isValid accepts and otherwise
     * picks a default from the debug flag; logFileOverride is handled the same way.
     */
    var logcatOverride = Int.MIN_VALUE

    var logFileOverride = Int.MIN_VALUE

    /**
     * Exposed to other tasks as the GLog output once execute has assigned it.
     */
    @get:TaskOutput(GLog::class)
    lateinit var log: GLog

    override fun execute(task: Task) {
        val debugMode = f.debug
        var logcat = logcatOverride
        // Fallback is VERBOSE in debug builds and ERROR otherwise.
        if (!LogPriority.isValid(logcat)) {
            logcat = if (debugMode) Log.VERBOSE else Log.ERROR
        }
        var logfile = logFileOverride
        // Fallback is DEBUG in debug builds and INFO otherwise.
        if (!LogPriority.isValid(logfile)) {
            logfile = if (debugMode) Log.DEBUG else Log.INFO
        }
        // Both branches use buffer options (8, 4). Only the process whose short name is
        // "ijkservice" also gets a 2000 ms auto-flush, for example so its buffered lines reach the
        // file within two seconds.
        val setting = if (f.shortProcessName == "ijkservice") {
            LogSetting.Builder(f.app)
                .setLogcatPriority(logcat)
                .setLogfilePriority(logfile)
                .setAutoFlushMillis(2000)
                .setBufferOptions(8, 4)
                .setDebuggable(debugMode)
                .build()
        } else {
            LogSetting.Builder(f.app)
                .setLogcatPriority(logcat)
                .setLogfilePriority(logfile)
                .setBufferOptions(8, 4)
                .setDebuggable(debugMode)
                .build()
        }

        // Read once from the built setting, so getDefaultTag keeps returning this value later.
        val defaultTag = setting.defaultTag
        BLog.initialize(setting)
        // Each method forwards straight to BLog. The values it returns itself are the locals
        // resolved above: for example, with no override in a release build getLogcatPriority
        // reports Log.ERROR, not the override field.
        log = object : GLog {
            override fun v(tag: String, msg: String) {
                BLog.v(tag, msg)
            }

            override fun vfmt(tag: String, fmt: String, vararg args: Any?) {
                BLog.vfmt(tag, fmt, *args)
            }

            override fun v(tag: String, msg: String, th: Throwable?) {
                BLog.v(tag, msg, th)
            }

            override fun d(tag: String, msg: String) {
                BLog.d(tag, msg)
            }

            override fun d(tag: String, msg: () -> Any?) {
                BLog.d(tag, msg)
            }

            override fun dfmt(tag: String, fmt: String, vararg args: Any?) {
                BLog.dfmt(tag, fmt, *args)
            }

            override fun d(tag: String, msg: String, th: Throwable?) {
                BLog.d(tag, msg, th)
            }

            override fun i(tag: String, msg: String) {
                BLog.i(tag, msg)
            }

            override fun i(tag: String, msg: () -> Any?) {
                BLog.i(tag, msg)
            }

            override fun ifmt(tag: String, fmt: String, vararg args: Any?) {
                BLog.ifmt(tag, fmt, *args)
            }

            override fun i(tag: String, msg: String, th: Throwable?) {
                BLog.i(tag, msg, th)
            }

            override fun w(tag: String, msg: String) {
                BLog.w(tag, msg)
            }

            override fun w(tag: String, msg: () -> Any?) {
                BLog.w(tag, msg)
            }

            override fun wfmt(tag: String, fmt: String, vararg args: Any?) {
                BLog.wfmt(tag, fmt, *args)
            }

            override fun w(tag: String, msg: String, th: Throwable?) {
                BLog.w(tag, msg, th)
            }

            override fun e(tag: String, msg: String) {
                BLog.e(tag, msg)
            }

            override fun e(tag: String, msg: String, th: Throwable?) {
                BLog.e(tag, msg, th)
            }

            override fun e(tag: String, th: Throwable?, msg: () -> Any?) {
                BLog.e(tag, th, msg)
            }

            override fun efmt(tag: String, fmt: String, vararg args: Any?) {
                BLog.efmt(tag, fmt, *args)
            }

            override fun wtf(tag: String, msg: String) {
                BLog.wtf(tag, msg)
            }

            override fun wtf(tag: String, msg: String, th: Throwable?) {
                // The string message is wrapped in a lambda to reach BLog's throwable-first wtf
                // overload.
                BLog.wtf(tag, th) { msg }
            }

            override fun wtf(tag: String, th: Throwable?, msg: () -> Any?) {
                BLog.wtf(tag, th, msg)
            }

            override fun getLogDir(): File {
                return BLog.getLogDir()
            }

            override fun getLogcatPriority(): Int {
                return logcat
            }

            override fun getDefaultTag(): String {
                return defaultTag
            }

            override fun addExtraDirForZip(dir: File) {
                return BLog.addExtraDirForZip(dir)
            }

            override fun zipAllLogFiles(attaches: List<File>, date: Date?): File {
                // A null date zips files through zippingLogFiles. Otherwise zippingLogFilesByDate
                // restricts by that date. Both get the same first argument and attachments.
                return if (date == null) {
                    BLog.zippingLogFiles(17, attaches)
                } else {
                    BLog.zippingLogFilesByDate(17, date, attaches)
                }
            }
        }

        // Sends foundation Logger calls to BLog. The throwable and tag are reordered to match
        // BLog.log, and -1 is returned for every call.
        Loggers.setImpl(object : Logger {
            override fun log(
                priority: Int,
                th: Throwable?,
                tag: String,
                lazyMessage: () -> Any?
            ): Int {
                BLog.log(priority, tag, th, lazyMessage)
                return -1
            }
        })
    }

}

/*
 * Sets up the crash SDK once and builds a flat string map of context for each crash. init passes
 * the Config to initCrashModuleLocked, which builds a UserStrategy, installs a crash callback and
 * then sets isInit. The callback sends the map from getReportData to both the delegate and
 * config.crashCallback. addExtra and removeExtra update the extras map and the SDK's user data
 * together, and extras are merged into every report. Until isInit is set, putUserData,
 * postCaughtException, setUserSceneTag and setUserId do nothing or return -1, and each swallows
 * any exception the SDK throws.
 */
package com.bilibili.lib.crashreport

import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.webkit.WebView
import com.bilibili.droid.ProcessUtils
import com.bilibili.lib.blcrash.ReportHelper
import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

/**
 * Crash report.
 */
object CrashReporter {

    const val KEY_PROCESS = "process"
    const val KEY_THREAD = "thread"
    const val KEY_CRASH_VERSION = "crash_version"
    const val KEY_CRASH_TYPE = "crash_type"
    const val KEY_ERROR_TYPE = "error_type"
    const val KEY_ERROR_MSG = "error_msg"
    const val KEY_ERROR_STACK = "error_stack"
    const val KEY_LAST_ACTIVITY = "last_activity"
    const val KEY_TOP_ACTIVITY = "top_activity"
    const val KEY_LIFETIME = "lifetime"
    const val KEY_MAIN_THREAD_STATE = "main_thread_state"
    const val KEY_IS_BARRIER = "is_barrier"
    const val KEY_ACTIVITY_COUNT = "activity_count"
    const val KEY_IS_HARMONY = "is_harmony"
    const val KEY_RATE = "rate"
    const val KEY_CRASH_TIME = "crash_time"
    const val KEY_WEBVIEW_VERSION = "webview_version"

    private var reportDelegate: CrashReportDelegate? = null
    /**
     * Starts as the time this object was first loaded; initCrashModuleLocked replaces it with the
     * delegate's app start time when a delegate is given, and the lifetime field is measured from
     * it.
     */
    private var startElapsedRealtime = SystemClock.elapsedRealtime()

    /**
     * Set only at the end of initCrashModuleLocked; being volatile, the wrappers on any thread see
     * it once it is set.
     */
    @Volatile
    private var isInit = false
    /**
     * Keys carry the extra_ prefix, so they stay apart from the fixed report keys, and they are
     * copied into each report.
     */
    private val extras = ConcurrentHashMap<String, String>()
    private var applicationContext: Context? = null


    /**
     * Only a call that finds isInit false does the setup, and initCrashModuleLocked is
     * synchronized; applicationContext is assigned only after setup has run.
     */
    fun init(context: Context, config: Config) {
        if (!isInit) {
            val appContext = context.applicationContext
            initCrashModuleLocked(appContext, config)
            applicationContext = context.applicationContext
        }
    }

    /**
     * Before init, applicationContext is null, so the value lives only in extras; putUserData also
     * returns early until isInit is set.
     */
    fun addExtra(key: String, value: String) {
        extras["extra_$key"] = value
        applicationContext?.run {
            putUserData(this, "extra_$key", value)
        }
    }

    /**
     * The SDK's user data is overwritten with the text NULL rather than removed, while the local
     * entry is dropped.
     */
    fun removeExtra(key: String) {
        extras.remove("extra_$key")
        applicationContext?.run {
            putUserData(this, "extra_$key", "NULL")
        }
    }

    fun getReportData(
        crashVersion: String,
        crashType: Int,
        errorType: String?,
        errorMessage: String?,
        errorStack: String?
    ): MutableMap<String, String> {
        // Pipes in the message and stack become the letter I, so a|b becomes aIb; lifetime is
        // whole seconds, so 90500 elapsed gives 90; with no delegate the activity names are empty
        // and activity_count is the text null.
        val template = mutableMapOf(
            KEY_PROCESS to ProcessUtils.myProcName(),
            KEY_THREAD to Thread.currentThread().name,
            KEY_CRASH_VERSION to crashVersion,
            KEY_CRASH_TYPE to crashType.toString(),
            KEY_ERROR_TYPE to (errorType ?: ""),
            KEY_ERROR_MSG to (errorMessage?.replace("|", "I") ?: ""),
            KEY_ERROR_STACK to (errorStack?.replace("|", "I") ?: ""),
            KEY_LAST_ACTIVITY to (reportDelegate?.lastActivityName() ?: ""),
            KEY_TOP_ACTIVITY to (reportDelegate?.topActivityName() ?: ""),
            KEY_ACTIVITY_COUNT to (reportDelegate?.activityCount().toString()),
            KEY_RATE to "1.0",
            KEY_MAIN_THREAD_STATE to Looper.getMainLooper().thread.state.toString(),
            KEY_IS_HARMONY to (if (ReportHelper.isHarmony()) "1" else "0"),
            KEY_LIFETIME to ((SystemClock.elapsedRealtime() - startElapsedRealtime) / 1000).toString(),
            KEY_CRASH_TIME to System.currentTimeMillis().toString(),
            KEY_WEBVIEW_VERSION to getWebViewVersion()
        )
        // For crash type 4, record whether the head of the main message queue is a sync barrier (no target).
        if (crashType == 4) {
            // Both private fields are read reflectively; a null head, from an empty queue or a
            // failed read, also yields true for is_barrier.
            val queue: MessageQueue? = reflectObject(Looper.getMainLooper(), "mQueue", null)
            val message: Message? = reflectObject(queue, "mMessages", null)
            template[KEY_IS_BARRIER] = (message?.target == null).toString()
        }
        if (extras.isNotEmpty()) {
            template.putAll(extras)
        }
        return template
    }

    /**
     * Calls Class.getDeclaredField reflectively on the instance's runtime class, so only fields
     * declared on that exact class are found, not inherited ones; a null instance or any exception
     * returns defaultValue, and the cast to T is unchecked.
     */
    private fun <T : Any?> reflectObject(instance: Any?, name: String, defaultValue: T): T {
        return if (instance == null) {
            defaultValue
        } else try {
            val method = Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
            val field = method.invoke(instance.javaClass, name) as Field
            field.isAccessible = true
            field.get(instance) as T
        } catch (e: Exception) {
            defaultValue
        }
    }


    @Synchronized
    private fun initCrashModuleLocked(context: Context, config: Config) {
        // When the module is already initialized, all SDK setup is skipped, yet isInit is still
        // set below so the wrappers start working.
        if (!CrashModule.getInstance().hasInitialized()) {
            reportDelegate = config.delegate
            val strategy = CrashReport.UserStrategy(null).apply {
                setAppChannel(config.channel)
                setAppPackageName(context.packageName)
                setAppVersion(config.appVersion)
                setAppReportDelay(config.reportDelay)
                if (config.isDebuggable) {
                    // A debuggable build replaces the version set above with its part before the
                    // first dash plus -debug, so 6.1.0-beta becomes 6.1.0-debug.
                    setAppVersion(config.appVersion.split("-")[0] + "-debug")
                }
                config.delegate?.run {
                    startElapsedRealtime = appStartElapsedRealtime()
                }
                // Without a crashCallback no handler is installed, so crashes never reach
                // getReportData or the delegate's reportData.
                if (config.crashCallback != null) {
                    crashHandleCallback = object : CrashReport.CrashHandleCallback() {
                        override fun onCrashHandleStart(
                            crashType: Int,
                            errorType: String?,
                            errorMessage: String?,
                            errorStack: String?
                        ): Map<String, String>? {
                            // The crash's report data goes to the delegate and the callback, whose
                            // answer the SDK attaches to the crash.
                            val data = getReportData(config.appVersion, crashType, errorType, errorMessage, errorStack)
                            reportDelegate?.reportData(data)
                            return config.crashCallback?.onCrash(data)
                        }
                    }
                }
                setEnableANRCrashMonitor(config.isEnableANRCrashMonitor)
                setEnableNativeCrashMonitor(config.isEnableNativeCrashMonitor)
                setUploadProcess(config.isUploadProcess)
            }

            // The report server is a setting where one is given (the stand-in server here).
            System.getProperty("snake.server")?.let { CrashReport.setServerUrl("$it/bugly") }
            CrashReport.initCrashReport(context, config.appId, config.isDebuggable, strategy)
            // If initCrashReport left the module uninitialized, it is initialized directly with
            // the same strategy.
            if (!CrashModule.getInstance().hasInitialized()) {
                CrashModule.getInstance().init(context, config.isDebuggable, strategy)
            }
            CrashReport.setIsDevelopmentDevice(context, config.isDebuggable)
        }
        isInit = true
    }

    fun putUserData(context: Context, key: String, value: String) {
        if (!isInit) {
            return
        }
        try {
            CrashReport.putUserData(context.applicationContext, key, value)
        } catch (e: Exception) {
        }
    }

    fun postCaughtException(throwable: Throwable) {
        if (!isInit) {
            return
        }
        try {
            CrashReport.postCatchedException(throwable)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the tag that was in place before the call, or -1 before init or on failure; the SDK
     * is asked to change the tag only when it differs.
     */
    fun setUserSceneTag(context: Context, tag: Int): Int {
        if (!isInit) {
            return -1
        }
        return try {
            val last = CrashReport.getUserSceneTagId(context.applicationContext)
            if (last != tag) {
                CrashReport.setUserSceneTag(context.applicationContext, tag)
            }
            last
        } catch (e: Exception) {
            -1
        }
    }

    fun setUserId(context: Context, id: String) {
        if (!isInit) {
            return
        }
        try {
            CrashReport.setUserId(context.applicationContext, id)
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the other wrappers, this neither checks isInit nor catches exceptions.
     */
    fun close() {
        CrashReport.closeCrashReport()
        CrashReport.closeBugly()
    }


    private fun getWebViewVersion():String {
        var version = ""
        // getCurrentWebViewPackage needs API 26; older devices, a missing package or any throwable
        // leave the version empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                version = WebView.getCurrentWebViewPackage()?.versionName ?: ""
            } catch (throwable:Throwable) {
            }
        }
        return version
    }



}

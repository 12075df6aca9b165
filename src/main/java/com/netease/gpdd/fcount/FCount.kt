package com.netease.gpdd.fcount

import android.app.Application
import android.content.Context
import android.util.Log
import com.netease.gpdd.fcount.repo.AppConfigRepo
import com.netease.gpdd.fcount.repo.EventRepo
import com.netease.gpdd.fcount.repo.FCountScope
import com.netease.gpdd.fcount.repo.LogEventRepo
import com.netease.gpdd.fcount.util.AnalyticsUtil
import com.netease.gpdd.fcount.util.Checker
import com.netease.gpdd.fcount.util.ContextUtil
import com.netease.gpdd.fcount.util.LifeCycleWatcher
import com.netease.gpdd.fcount.util.Logger
import com.netease.gpdd.fcount.util.Session
import com.netease.gpdd.fcount.util.isMainProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The FLERKEN analytics library
 *
 * @param context the valid Android context to instantiate this class
 * @param appKey the app key obtained from the FLERKEN platform
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class FCount @Deprecated(
    replaceWith = ReplaceWith(
        "FCount.newInstance(context = context, appKey = appKey, androidIdOverride = androidIdOverride, strictModeFlags = strictModeFlags)"
    ),
    message = "The primary constructor is no longer intended to be maintained for the users"
) @JvmOverloads constructor(
    context: Context,
    private val appKey: String,
    private val autoLogPageView: Boolean,
    private val logLaunch: Boolean,
    private val logChangeUser: Boolean,
    private val recordSessions: Boolean,
    private val strictModeFlags: Long,
    androidIdOverride: AndroidIdOverrider?,
    private val systemType: String = SYSTEM_TYPE,
    private val mainProcessOnly: Boolean,
    appKeyApiOverride: String? = null
) {
    /**
     * Indicate if current FCount instance works under the current process.
     * When [mainProcessOnly] is set on true (default),
     * it indicates whether the current process is the same as the main process of the application.
     * Or otherwise, it is always true and the current process is considered enabled to perform
     * any operation on FCount.
     */
    private val enabled: Boolean by lazy {
        // Evaluated on first read and then fixed for the instance's lifetime. It reads
        // ContextUtil.app, so that must be assigned before anything touches this property.
        !mainProcessOnly || ContextUtil.app.isMainProcess()
    }

    companion object {
        /**
         * Initialize a new FCount instance, with main-process-only enabled
         * The auto page view logging is enabled (for the activities only)
         * The auto change user logging is also enabled
         * @param context the valid Android context to instantiate this class
         * @param appKey the app key obtained from the FLERKEN platform
         * @param androidIdOverride the object to override the default android id fetching, nullable
         * @param systemType a string to represent the subtype of the Android platform, "Android" by default
         * @param strictModeFlags additional flags to enable the event name / param checkers
         * @param mainProcessOnly if it is set on true, user actions are ignored when the current process
         * is not the main one. Or otherwise user data from all processes are allowed to process.
         */
        @JvmStatic @JvmOverloads
        fun newInstance(
            context: Context,
            appKey: String,
            androidIdOverride: AndroidIdOverrider? = null,
            systemType: String = SYSTEM_TYPE,
            strictModeFlags: Long = 0L,
            mainProcessOnly: Boolean = true
        ): FCount {
            // Turns on page view, launch, change-user and session logging, and leaves the app key
            // API unchanged.
            return FCount(
                context = context.applicationContext,
                appKey = appKey,
                autoLogPageView = true,
                logLaunch = true,
                logChangeUser = true,
                recordSessions = true,
                strictModeFlags = strictModeFlags,
                androidIdOverride = androidIdOverride,
                systemType = systemType,
                mainProcessOnly = mainProcessOnly,
                appKeyApiOverride = null
            )
        }

        /**
         * Build a raw FCount instance, with auto page view/auto change user disabled
         * @param context the valid Android context to instantiate this class
         * @param appKey the app key obtained from the FLERKEN platform
         * @param androidIdOverride the object to override the default android id fetching, nullable
         * @param systemType a string to represent the subtype of the Android platform, "Android" by default
         * @param strictModeFlags additional flags to enable the event name / param checkers
         * @param mainProcessOnly if it is set on true, user actions are ignored when the current process
         * is not the main one. Or otherwise user data from all processes are allowed to process.
         */
        @JvmStatic @JvmOverloads
        fun newRawLogger(
            context: Context,
            appKey: String,
            androidIdOverride: AndroidIdOverrider? = null,
            systemType: String = SYSTEM_TYPE,
            strictModeFlags: Long = 0L,
            mainProcessOnly: Boolean = true
        ): FCount {
            // Same as newInstance, but with all four automatic features off; events are logged
            // only when called explicitly.
            return FCount(
                context = context.applicationContext,
                appKey = appKey,
                autoLogPageView = false,
                logLaunch = false,
                logChangeUser = false,
                recordSessions = false,
                strictModeFlags = strictModeFlags,
                androidIdOverride = androidIdOverride,
                systemType = systemType,
                mainProcessOnly = mainProcessOnly,
                appKeyApiOverride = null
            )
        }

        /**
         * The former FCount flag of strict mode. The current value equals [STRICT_MODE_FLAG_ALL_V1]
         */
        @Deprecated("Use one of STRICT_MODE_FLAG_ALL_* flag. It will be removed in some future release.")
        const val STRICT_MODE_FLAG_ALL = 3L

        /**
         * This flag enables all checkers, including the ones of later versions
         */
        const val STRICT_MODE_FLAG_ALL_AND_FOLLOWINGS = Long.MAX_VALUE

        /**
         * This flag enables both event name and parameter checker
         * from the first version of FCount
         */
        const val STRICT_MODE_FLAG_ALL_V1 = 3L

        /**
         * This flag enables both event name and parameter checker
         * from the second version of FCount
         */
        const val STRICT_MODE_FLAG_ALL_V2 = 7L

        /**
         * This flag enables only the event name checker
         */
        const val STRICT_MODE_FLAG_EVENT_NAME = 1L

        /**
         * This flag enables only the parameter checker
         */
        const val STRICT_MODE_FLAG_PARAM = 2L

        /**
         * This flag enables only parameter checkers, including those of the second version
         */
        const val STRICT_MODE_FLAG_PARAM_2 = 6L

        /**
         * The type used to be reported by default. It represents normal Android systems only
         */
        const val SYSTEM_TYPE = "Android"

        /**
         * The level of logs allowed by FCount
         */
        var LOG_LEVEL: Int = Log.WARN

        /**
         * A global uncaught exception handler for events loaded after the initialization
         */
        var uncaughtExceptionHandler: UncaughtExceptionHandler = object : UncaughtExceptionHandler {
            override fun handle(e: Throwable) {
                // The default handler only prints the stack trace; assign a new handler to report
                // or rethrow.
                e.printStackTrace()
            }
        }

        /**
         * The number that FCount starts to split events or engagement duration data into
         * several uploads
         */
        var MAX_UPLOAD_BATCH_SIZE: Int = 100

        /**
         * Time window in which FCount merges events together into one single batch
         */
        var SENDER_MERGE_WINDOW_MILLIS: Long
            get() = EventRepo.COMPACT_TIME_MILLIS
            set(value) {
                // Writes through to a global in EventRepo, so every instance is affected.
                EventRepo.COMPACT_TIME_MILLIS = value
            }
    }

    /**
     * The readers are lambdas, so each call sees the current uid, channel, oaid and sessionId, not
     * the values at construction.
     */
    internal val logEventRepo by lazy {
        LogEventRepo(
            appKey = appKey,
            logLaunch = logLaunch,
            uidProvider = { uid },
            channelProvider = { channel },
            oaidProvider = { oaid },
            recordSessions = recordSessions,
            sidProvider = { sessionId },
            systemType = systemType
        )
    }

    /**
     * The current foreground state of the application
     */
    var started: Boolean
        get() = logEventRepo.started
        set(value) {
            logEventRepo.started = value
        }

    /**
     * Watches Activity transitions to log page views and record sessions
     */
    private val activityLifecycleCallback by lazy(LazyThreadSafetyMode.NONE) {
        LifeCycleWatcher(
            autoLogPageView = autoLogPageView,
            recordSessions = recordSessions,
            getSid = { sessionId },
            updateSid = { sessionId = it },
            logPageView = { name, params -> logPageView(name, params) }
        )
    }

    /**
     * Validates event names and parameters according to [strictModeFlags]
     */
    private val checker by lazy(LazyThreadSafetyMode.NONE) { Checker(strictModeFlags) }

    var uid: String? = null
        set(value) {
            val old = field
            field = value
            // Assigning the same value again logs nothing; only a real change launches the log.
            if (logChangeUser && old != value) {
                FCountScope.launch(Dispatchers.IO) {
                    // log only if the user was not changed again in the meantime
                    if (uid == value) {
                        // This runs on the IO dispatcher, so an exception thrown by a strict-mode
                        // check surfaces there, not at the assignment.
                        logEvent("FLERKEN_change_user")
                    }
                }
            }
        }

    var channel: String? = null

    var oaid: String? = null
        set(value) {
            field = value
            // EventRepo holds this globally, so the last oaid set by any instance becomes the
            // default.
            EventRepo.defaultOaid = value
        }

    private var androidIdOverride: AndroidIdOverrider? = androidIdOverride

    /**
     * Every instance starts with a new id; the lifecycle watcher may replace it through
     * sessionIdWriter.
     */
    internal var sessionId: String = Session.generateSessionId()
        private set

    val userProfile: UserProfile by lazy {
        // Events from the profile go straight to logEventRepo.enqueue, so neither the enabled
        // check nor the event checks run on them.
        UserProfile(logEvent = { name, params -> logEventRepo.enqueue(name, params) }, checker = checker)
    }

    init {
        // The override goes to EventRepo before the enabled check, so it is set even in a process
        // where this instance is disabled. The field is then cleared, so this instance keeps no
        // reference to it.
        if (androidIdOverride != null) {
            EventRepo.androidIdFetcher = androidIdOverride
            this.androidIdOverride = null
        }
        val application = context.applicationContext
        // Must come before the first read of enabled, whose lazy initializer reads
        // ContextUtil.app.
        ContextUtil.app = application
        if (enabled) {
            // The value is discarded; this read is kept only for what the getter itself does.
            AnalyticsUtil.sdkInitTime
            if (appKeyApiOverride != null) {
                AppConfigRepo.overrideAppKeyApi(appKey = appKey, api = appKeyApiOverride)
            }
            if (autoLogPageView || recordSessions) {
                if (application is Application) {
                    application.registerActivityLifecycleCallbacks(activityLifecycleCallback)
                } else if (Log.INFO >= Logger.logLevel) {
                    // The stack trace is taken on the caller's thread. Captured inside the
                    // coroutine, it would show the IO worker instead of the code that built this
                    // instance.
                    @Suppress("DEPRECATION")
                    val stackTrace = Thread.currentThread().stackTrace
                    FCountScope.launch(Dispatchers.IO) {
                        val (tag, prefix) = Logger.generateTagAndPrefix(stackTrace)
                        Log.i(
                            /* tag = */ tag,
                            /* msg = */ "$prefix: page view logging is disabled since the application cannot be recognized"
                        )
                    }
                }
            }
        }
    }

    @Deprecated(
        replaceWith = ReplaceWith(
            "FCount.newInstance(context = context, appKey = appKey, androidIdOverride = androidIdOverride, strictModeFlags = strictModeFlags)"
        ),
        message = "Use FCount.newInstance instead. For AS/IDEA, use `Context actions' (Alt-Enter) for a quick update."
    )
    /**
     * Matches newInstance with the default systemType and main-process-only mode.
     */
    constructor(
        context: Context,
        appKey: String,
        androidIdOverride: AndroidIdOverrider? = null,
        strictModeFlags: Long = 0L
    ) : this(
        context = context.applicationContext,
        appKey = appKey,
        autoLogPageView = true,
        logLaunch = true,
        logChangeUser = true,
        recordSessions = true,
        strictModeFlags = strictModeFlags,
        androidIdOverride = androidIdOverride,
        mainProcessOnly = true,
        appKeyApiOverride = null
    )

    /**
     * Not gated by enabled. If the callbacks were never registered, this still creates the watcher
     * just to unregister it.
     */
    fun detachFromLifeCycle() {
        val application = ContextUtil.app
        if (application is Application) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
        }
    }

    /**
     * Create a new event named [name] with given parameters.
     *
     * @param name name of the event
     * @param params parameters of the event
     * @throws IllegalArgumentException in strict mode, when the event is illegal
     * @see [logPageView]
     */
    @Throws(IllegalArgumentException::class)
    fun logEvent(name: String, params: Map<String, Any?>? = null) {
        logEventImpl(name, params, true)
    }

    /**
     * Create a new event indicating a page (the name of an Activity or a Fragment, or a stage)
     * has been displayed. The page view is logged as an event named "FLERKEN_page_view".
     * @param name an identity of the page
     * @param extraParams [String]-value pairs serving as extra information
     * @see [logEvent]
     */
    fun logPageView(name: String, extraParams: Map<String, Any?>? = null) {
        // When disabled, page views are dropped without the debug log that logEvent writes.
        if (enabled) {
            val params = (
                if (extraParams.isNullOrEmpty()) {
                    // The caller's map is never modified. A supplied "page_name" is overwritten:
                    // extraParams {"page_name": "x", "a": 1} with name "Main" gives {"page_name":
                    // "Main", "a": 1}.
                    mapOf("page_name" to name)
                } else {
                    extraParams.toMutableMap().apply {
                        set("page_name", name)
                    }
                }
                )
            logEvent("FLERKEN_page_view", params)
        }
    }

    /**
     * Create a new event named [name] with given parameters.
     *
     * @param name name of the event
     * @param params parameters of the event
     * @throws IllegalArgumentException in strict mode, when the event is illegal
     * @see [logPageView]
     */
    @Throws(IllegalArgumentException::class)
    fun logEvent(name: String, params: JSONObject?) {
        // This repeats the check in logEventImpl so that a disabled instance skips converting the
        // JSONObject.
        if (!enabled) {
            // Same as logEventImpl: the caller's stack is captured before switching to the IO
            // dispatcher.
            if (Log.DEBUG >= Logger.logLevel) {
                @Suppress("DEPRECATION")
                val stackTrace = Thread.currentThread().stackTrace
                FCountScope.launch(Dispatchers.IO) {
                    val (tag, prefix) = Logger.generateTagAndPrefix(stackTrace)
                    Log.d(tag, "$prefix: logEvent[Disabled](name = $name, params = $params)")
                }
            }
            return
        }
        // Keys whose opt value is null are dropped. copyParams is false because this map is newly
        // built and nothing else holds a reference to it.
        logEventImpl(
            name = name,
            params = params?.keys()?.asSequence()?.mapNotNull { key ->
                key?.let { k -> params.opt(k)?.let { value -> k to value } }
            }?.toMap(),
            copyParams = false
        )
    }

    private fun logEventImpl(name: String, params: Map<String, Any?>?, copyParams: Boolean) {
        if (!enabled) {
            if (Log.DEBUG >= Logger.logLevel) {
                @Suppress("DEPRECATION")
                val stackTrace = Thread.currentThread().stackTrace
                FCountScope.launch(Dispatchers.IO) {
                    val (tag, prefix) = Logger.generateTagAndPrefix(stackTrace)
                    Log.d(tag, "$prefix: logEvent[Disabled](name = $name, params = $params)")
                }
            }
            return
        }
        // Snapshot taken before the checks and the enqueue, so later changes to the caller's map
        // do not alter the queued event.
        val paramsCopy = if (copyParams) params?.toMap() else params
        // In strict mode this may throw IllegalArgumentException before anything is enqueued, so
        // an illegal event is never queued.
        checker.checkEventName(name)
        params?.let { p -> checker.checkEventParams(p) }
        logEventRepo.enqueue(
            name = name,
            params = paramsCopy as Map<String, Any>?
        )
    }
}

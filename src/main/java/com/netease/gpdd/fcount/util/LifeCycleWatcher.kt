package com.netease.gpdd.fcount.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.netease.gpdd.fcount.FCountActivityName

/**
 * Listen to activity lifecycle, do logging when activity resumed
 * @param autoLogPageView whether to log page view event automatically
 * @param recordSessions whether to record sessions
 * @param getSid get session id of current session, empty if there's no session
 * @param updateSid set the session id, empty to end the current session
 * @param logPageView handler for page view event
 */
internal class LifeCycleWatcher(
    private val autoLogPageView: Boolean,
    private val recordSessions: Boolean,
    private val getSid: () -> String,
    private val updateSid: (String) -> Unit,
    private val logPageView: (String, Map<String, Any>?) -> Unit
) : Application.ActivityLifecycleCallbacks {
    /**
     * Only kept up to date when recordSessions is on.
     */
    private var resumed = false

    private fun generatePageName(activity: Activity): String {
        val packageName = activity.packageName
        val appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()

        // try get name from interface's method
        (activity as? FCountActivityName)?.fCountActivityName?.let {
            return it
        }

        // try get name from title bar
        // if title == app name, probably it's not a valid page name
        activity.title.run {
            // A title equal to the app label is skipped.
            if (this != appName && isNotBlank()) return toString()
        }

        // otherwise, use class name without package prefix and "Activity" suffix
        var className = activity.javaClass.canonicalName!!
        if (className.startsWith("$packageName.")) {
            className = className.substring(packageName.length + 1)
        }
        if (className.endsWith("Activity")) {
            // 8 is the length of "Activity", so "com.app.MainActivity" in package "com.app" gives
            // "Main".
            className = className.substring(0, className.length - 8)
        }
        return className
    }

    override fun onActivityPaused(activity: Activity) {
        if (recordSessions) {
            resumed = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        (activity as? FCountActivityName).run {
            // Activities without FCountActivityName are always logged; implementers can opt out
            // through fCountPVEnabled().
            if (autoLogPageView && (this == null || fCountPVEnabled())) {
                // page view event is enabled
                logPageView(generatePageName(activity), this?.fCountPVExtras())
            }
        }
        if (recordSessions) {
            resumed = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    private val uiThreadHandler by lazy { Handler(Looper.getMainLooper()) }

    // clears the session id once the app has stayed in background long enough
    private val expireSessionRunnable = Runnable { updateSid("") }

    private val generateSessionRunnable = Runnable {
        if (getSid().isEmpty()) {
            updateSid(Session.generateSessionId())
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (recordSessions) {
            // Coming back within the timeout cancels the pending expiry, so the same session id
            // continues.
            uiThreadHandler.removeCallbacks(expireSessionRunnable)
            if (getSid() == "") generateSessionRunnable.run()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Activity switches run the old activity's onStop after the new one's onResume, so expiry
        // is only scheduled once no activity is left resumed, meaning the app went to background.
        if (recordSessions && !resumed) {
            uiThreadHandler.removeCallbacks(generateSessionRunnable)
            uiThreadHandler.postDelayed(expireSessionRunnable, SESSION_TIMEOUT_MILLIS)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    companion object {
        /**
         * The app must stay in background for 30 seconds before its session id is cleared.
         */
        private const val SESSION_TIMEOUT_MILLIS: Long = 30000
    }
}

/*
 * Tells whether the current process is the app's main process by stripping the package name from
 * the running process name and checking that nothing is left.
 */
package com.netease.gpdd.fcount.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

fun Context.isMainProcess(): Boolean {
    val packageName = packageName
    val activityManager =
        getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val myPid = Process.myPid()
    val processSuffix = activityManager?.runningAppProcesses
        ?.find { it.pid == myPid }?.processName
        ?.replaceFirst(packageName, "")
        ?.takeIf { it.isNotBlank() }
    // Also true when the process cannot be found or the activity manager is unavailable, because
    // the lookup then yields null.
    return processSuffix == null
}

@file:JvmName("ProcessName")

package com.bilibili.lib.foundation.internal.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * The name of this process, found among the app's running processes by pid; null when not found.
 */
fun getProcessName(context: Context): String? =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        ?.firstOrNull { it.pid == Process.myPid() }?.processName

/*
 * Finds the current process name and reduces it to a short suffix. getProcessNameByAllWay tries
 * four sources in turn and moves on whenever the previous one gives null or empty: the platform
 * API on Android P and later, reflection on the ActivityThread, the /proc cmdline file, and the
 * ActivityManager's running processes. The ActivityThread is looked up through a static field,
 * then a static method, then the Application's loaded APK. Reflective and IO exceptions are caught
 * and count as no result.
 */
package com.bilibili.lib.gripper.core.internal.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.lang.reflect.Method

/**
 * Keeps the text after the last colon: "app:push" gives "push", "app" with no colon gives "main",
 * and null from every source gives "unknown".
 */
internal fun Context.getCurrentGpProcessName(): String {
    return getProcessNameByAllWay(this)?.substringAfterLast(':', "main") ?: "unknown"
}


private fun getProcessNameByReflect(context: Context): String {
    val proc = getActivityThread(context)
    if (proc != null) {
        try {
            val declaredMethod: Method =
                proc.javaClass.getMethod("currentProcessName")
            declaredMethod.isAccessible = true
            return declaredMethod.invoke(proc) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Empty rather than null, so the caller's isEmpty check still falls through to the next
    // source.
    return ""
}

@Suppress("DiscouragedPrivateApi")
private fun getActivityThread(context: Context?): Any? {
    val activityThread = activityThreadInActivityThreadStaticField
    if (activityThread != null) return activityThread
    val activityThreadInActivityThreadStaticMethod = activityThreadInActivityThreadStaticMethod
    return activityThreadInActivityThreadStaticMethod ?: getActivityThreadInLoadedApkField(context)
}

@Suppress("DiscouragedPrivateApi")
private fun getActivityThreadInLoadedApkField(context: Context?): Any? {
    return try {
        val mLoadedApk = Application::class.java.getDeclaredField("mLoadedApk")
        mLoadedApk.isAccessible = true
        // Reading the field with a context that is not an Application throws, and the catch turns
        // that into null.
        val apk = mLoadedApk[context]
        val mActivityThreadField = apk.javaClass.getDeclaredField("mActivityThread")
        mActivityThreadField.isAccessible = true
        mActivityThreadField[apk]
    } catch (e: Exception) {
        null
    }
}

private val activityThreadInActivityThreadStaticMethod: Any?
    get() {
        return try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method = clazz.getMethod("currentActivityThread")
            method.invoke(null)
        } catch (e: Exception) {
            null
        }
    }

private val activityThreadInActivityThreadStaticField: Any?
    get() {
        return try {
            val clazz = Class.forName("android.app.ActivityThread")
            val sCurrentActivityThread = clazz.getDeclaredField("sCurrentActivityThread")
            sCurrentActivityThread.isAccessible = true
            sCurrentActivityThread[null]
        } catch (e: Exception) {
            null
        }
    }

private fun processName(ctx: Context): String? {
    try {
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        activityManager?.runningAppProcesses?.forEach {
            // Matches this process by pid; because forEach is inline, the labelled return leaves
            // the whole function.
            if (it.pid == pid && !it.processName.isNullOrEmpty()) {
                return@processName it.processName
            }
        }
    } catch (ignored: Exception) {
    }
    return null
}

private fun processName(pid: Int): String? {
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        val processName = reader.readLine()
        return if (!processName.isNullOrEmpty()) {
            // cmdline ends in NUL padding, and trimming every char at or below space strips it
            // along with whitespace; a line of only padding yields null.
            processName.trim { it <= ' ' }.takeIf { it.isNotEmpty() }
        } else null
    } catch (ignored: Exception) {
    } finally {
        try {
            reader?.close()
        } catch (ignored: Exception) {
        }
    }
    return null
}

private fun processName(): String? = processName(Process.myPid())

@SuppressLint("PrivateApi")
private fun getProcessNameByAllWay(ctx: Context): String? {
    var name: String? = null
    // Application.getProcessName exists only from API 28.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        name = Application.getProcessName()
    }
    if (TextUtils.isEmpty(name)) {
        name = getProcessNameByReflect(ctx)
    }
    if (TextUtils.isEmpty(name)) {
        name = processName()
    }
    if (TextUtils.isEmpty(name)) {
        name = processName(ctx)
    }
    return name
}

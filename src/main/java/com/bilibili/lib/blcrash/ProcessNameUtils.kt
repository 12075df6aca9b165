/*
 * Resolves the current process's name by trying several sources in turn, and caches the first
 * non-null answer for the Context.processName property. getProcessNameByAM drives the chain: the
 * platform call on Android P and later, then reflection on the framework's ActivityThread, then
 * /proc/<pid>/cmdline, then the ActivityManager process list. Each source swallows its own errors
 * and yields null or an empty string, so a failure moves on to the next source.
 */
package com.bilibili.lib.blcrash

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader

/**
 * Shared by every Context; only a non-null name is stored, so a failed lookup is retried on the
 * next read.
 */
private var cachedProcessName: String? = null

fun getProcessNameInner(context: Context): String? {
    return getProcessNameByAM(context)
}

val Context.processName: String?
    get() {
        var result = cachedProcessName
        if (result != null) return result
        result = getProcessNameInner(this)
        if (result != null) cachedProcessName = result
        return result
    }

/**
 * Returns "" rather than null when no ActivityThread is found or the reflective call fails, and
 * getProcessNameByAM treats that as empty.
 */
fun getProcessNameByReflect(context: Context): String {
    var processName = ""
    try {
        val activityThread = getActivityThread(context)
        if (null != activityThread) {
            processName = activityThread.javaClass
                .getMethod("currentProcessName")
                .apply { isAccessible = true }
                .invoke(activityThread) as String
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return processName
}

/**
 * Tries the static field first, then the static accessor, and only then the Application's
 * loaded-APK object, taking the first non-null result.
 */
private fun getActivityThread(context: Context): Any? {
    return getActivityThreadInActivityThreadStaticField()
        ?: getActivityThreadInActivityThreadStaticMethod()
        ?: getActivityThreadInLoadedApkField(context)
}

private fun getActivityThreadInLoadedApkField(context: Context): Any? {
    var activityThread: Any? = null
    try {
        // Field.get throws when context is not an Application instance, and the catch turns that
        // into a null result.
        val mLoadedApk = Application::class.java
            .getDeclaredField("mLoadedApk")
            .apply { isAccessible = true }
            .get(context)
        activityThread = mLoadedApk!!::class.java
            .getDeclaredField("mActivityThread")
            .apply { isAccessible = true }
            .get(mLoadedApk)
    } catch (ignore: Exception) {
    }
    return activityThread
}

private fun getActivityThreadInActivityThreadStaticMethod(): Any? {
    var activityThread: Any? = null
    try {
        activityThread = Class
            .forName("android.app.ActivityThread")
            .getMethod("currentActivityThread")
            .invoke(null)
    } catch (ignore: Exception) {
    }
    return activityThread
}

private fun getActivityThreadInActivityThreadStaticField(): Any? {
    var activityThread: Any? = null
    try {
        val sCurrentActivityThread = Class
            .forName("android.app.ActivityThread")
            .getDeclaredField("sCurrentActivityThread")
            .apply { isAccessible = true }
        activityThread = sCurrentActivityThread.get(null)
    } catch (ignore: Exception) {
    }
    return activityThread
}

fun processName(ctx: Context): String? {
    try {
        // Scans the running processes for the entry whose pid matches this process; returns null
        // if the service, the list or a non-empty name is missing.
        val mgr = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        mgr?.runningAppProcesses?.forEach {
            if (it.pid == Process.myPid()) {
                if (!TextUtils.isEmpty(it.processName)) return it.processName
            }
        }
    } catch (ignore: Exception) {
        // ignore
    }
    return null
}

fun processName(pid: Int): String? {
    var br: BufferedReader? = null
    try {
        br = BufferedReader(FileReader("/proc/$pid/cmdline"))
        // The predicate trims every char up to the space, including the NUL bytes that separate or
        // pad cmdline; if the file has no line, readLine returns null and the resulting exception
        // lands in the catch.
        val processName = br.readLine().trim { it <= ' ' }
        return if (TextUtils.isEmpty(processName)) null else processName
    } catch (ignore: Exception) {
        // ignore
    } finally {
        try {
            br?.close()
        } catch (ignore: Exception) {
            //ignore
        }
    }
    return null
}

fun processName(): String? =
    processName(Process.myPid())

private fun getProcessNameByAM(ctx: Context): String? {
    var name: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        null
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

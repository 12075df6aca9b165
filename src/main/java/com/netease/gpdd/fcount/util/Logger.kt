/*
 * Writes Android log lines tagged "FCount", each prefixed with the class, method and line of the
 * first stack frame outside the stack-capture calls and this object. Each level method drops the
 * message when its Log priority is below logLevel, which is read from FCount on every call. Lambda
 * overloads capture the caller's stack on the calling thread, then build the prefix and the
 * message on an IO coroutine in FCountScope. The String overloads and tick do all their work
 * synchronously.
 */
package com.netease.gpdd.fcount.util

import android.os.SystemClock
import android.util.Log
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN

import com.netease.gpdd.fcount.FCount
import com.netease.gpdd.fcount.repo.FCountScope

import java.io.PrintWriter
import java.io.StringWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Logger {

    private const val TAG = "FCount"

    // Stack frames that belong to the stack capture or to the logger itself
    private val ignoredEntries = listOf(
        "dalvik.system.VMStack" to "getThreadStackTrace",
        "java.lang.Thread" to "getStackTrace",
        (Logger::class.java.canonicalName ?: "") to null
    )

    @Suppress("MemberVisibilityCanBePrivate")
    val logLevel: Int
        get() = FCount.LOG_LEVEL

    /**
     * Scans frames top-down. An ignoredEntries pair matches on class name, and a null method
     * matches any method, so every Logger frame is skipped. With a null argument the current
     * thread's stack is used, which still starts with the capture frames and Logger.
     */
    fun generateTagAndPrefix(srcStack: Array<StackTraceElement>?): Pair<String, String> {
        val stack = srcStack ?: Thread.currentThread().stackTrace
        for (entry in stack) {
            val clsName = entry.className
            val methodName = entry.methodName
            if (ignoredEntries.any {
                    clsName == it.first &&
                            (it.second == null || methodName == it.second)
                }) {
                continue
            }
            return TAG to "${entry.className}.${entry.methodName}:${entry.lineNumber}"
        }
        // Reached for an empty stack or when every frame was ignored.
        return TAG to "Logger.?:?"
    }

    private val logPrefix: Pair<String, String>
        get() = generateTagAndPrefix(null /* Use thread stack */)

    fun verbose(msgGen: () -> String) {
        // Example: with logLevel at WARN (5), VERBOSE (2) is below it, so the call returns here.
        if (VERBOSE < logLevel) return
        // Captured before launching, since on the IO thread the stack would show the coroutine
        // worker, not the caller.
        val stack = Thread.currentThread().stackTrace
        FCountScope.launch(Dispatchers.IO) {
            val (tag, prefix) = generateTagAndPrefix(stack)
            Log.v(tag, "$prefix: ${msgGen()}")
        }
    }

    fun debug(msgGen: () -> String) {
        if (DEBUG < logLevel) return
        val stack = Thread.currentThread().stackTrace
        FCountScope.launch(Dispatchers.IO) {
            val (tag, prefix) = generateTagAndPrefix(stack)
            Log.d(tag, "$prefix: ${msgGen()}")
        }
    }

    fun debug(message: String) {
        if (DEBUG < logLevel) return
        // Resolved synchronously, so the prefix points at the caller of this method.
        val (tag, prefix) = logPrefix
        Log.d(tag, "$prefix: $message")
    }

    fun info(msgGen: () -> String) {
        if (Log.INFO < logLevel) return
        val stack = Thread.currentThread().stackTrace
        FCountScope.launch(Dispatchers.IO) {
            val (tag, prefix) = generateTagAndPrefix(stack)
            Log.i(tag, "$prefix: ${msgGen()}")
        }
    }

    fun info(message: String) {
        if (INFO < logLevel) return
        val (tag, prefix) = logPrefix
        Log.i(tag, "$prefix: $message")
    }

    fun warn(msgGen: () -> String) {
        if (WARN < logLevel) return
        val stack = Thread.currentThread().stackTrace
        FCountScope.launch(Dispatchers.IO) {
            val (tag, prefix) = generateTagAndPrefix(stack)
            Log.w(tag, "$prefix: ${msgGen()}")
        }
    }

    fun warn(message: String) {
        if (WARN < logLevel) return
        val (tag, prefix) = logPrefix
        Log.w(tag, "$prefix: $message")
    }

    fun error(msgGen: () -> String) {
        if (ERROR < logLevel) return
        val stack = Thread.currentThread().stackTrace
        FCountScope.launch(Dispatchers.IO) {
            val (tag, prefix) = generateTagAndPrefix(stack)
            Log.e(tag, "$prefix: ${msgGen()}")
        }
    }

    fun error(message: String) {
        if (ERROR < logLevel) return
        val (tag, prefix) = logPrefix
        Log.e(tag, "$prefix: $message")
    }

    /**
     * Prints the full trace, causes included, into an in-memory writer and returns the text.
     */
    fun formatException(throwable: Throwable): String {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        sw.flush()
        return sw.toString()
    }

    fun tick() {
        // Gated and written at ERROR priority, with a nanosecond timestamp from
        // elapsedRealtimeNanos.
        if (ERROR < logLevel) return
        val (tag, prefix) = logPrefix
        Log.e(tag, "$prefix: ${SystemClock.elapsedRealtimeNanos()} Tick")
    }

    fun logCallStack() {
        // Throwing and catching yields a trace formatted like formatException, taken before the
        // level check.
        val msg = try {
            throw Exception()
        } catch (e: Exception) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            sw.flush()
            sw.toString()
        }
        if (INFO < logLevel) return
        val stack = Thread.currentThread().stackTrace
        FCountScope.launch(Dispatchers.IO) {
            val (tag, prefix) = generateTagAndPrefix(stack)
            Log.i(tag, "$prefix: $msg")
        }
    }

}

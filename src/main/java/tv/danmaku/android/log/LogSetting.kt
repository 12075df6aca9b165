package tv.danmaku.android.log

import android.content.Context
import java.io.File

/**
 * Where and what BLog writes. Lines at logcatPriority or above go to logcat, at logfilePriority or
 * above to the day's file in logDir. File lines are buffered (bufferKb) and written once pending
 * lines reach flushLines or autoFlushMillis after the first pending line.
 */
class LogSetting private constructor(builder: Builder) {
    val context: Context = builder.context
    val logcatPriority = builder.logcatPriority
    val logfilePriority = builder.logfilePriority
    val autoFlushMillis = builder.autoFlushMillis
    val bufferKb = builder.bufferKb
    val flushLines = builder.flushLines
    val debuggable = builder.debuggable
    val logDir = File(context.filesDir, "blog")
    val defaultTag: String = context.packageName

    class Builder(context: Context) {
        internal val context: Context = context.applicationContext ?: context
        internal var logcatPriority = android.util.Log.INFO
        internal var logfilePriority = android.util.Log.INFO
        internal var autoFlushMillis = 5000L
        internal var bufferKb = 8
        internal var flushLines = 4
        internal var debuggable = false

        fun setLogcatPriority(priority: Int) = apply { logcatPriority = priority }

        fun setLogfilePriority(priority: Int) = apply { logfilePriority = priority }

        fun setAutoFlushMillis(millis: Long) = apply { autoFlushMillis = millis }

        fun setBufferOptions(bufferKb: Int, flushLines: Int) = apply {
            this.bufferKb = bufferKb
            this.flushLines = flushLines
        }

        fun setDebuggable(debuggable: Boolean) = apply { this.debuggable = debuggable }

        fun build() = LogSetting(this)
    }
}

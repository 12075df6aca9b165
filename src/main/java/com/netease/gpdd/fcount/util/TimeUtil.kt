package com.netease.gpdd.fcount.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /**
     * Local time with milliseconds, for the debug log.
     */
    fun formatTs(ts: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(ts))
}

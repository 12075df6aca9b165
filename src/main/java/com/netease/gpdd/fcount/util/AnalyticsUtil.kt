/*
 * Returns the first recorded SDK initialization time, storing the current time when none exists.
 */
package com.netease.gpdd.fcount.util

import com.netease.gpdd.fcount.db.ConfigTable

object AnalyticsUtil {
    val sdkInitTime: Long by lazy {
        ConfigTable.initTime ?: System.currentTimeMillis().also { ConfigTable.initTime = it }
    }
}

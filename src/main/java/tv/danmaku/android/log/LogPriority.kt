package tv.danmaku.android.log

import android.util.Log

/**
 * Log priorities are Android's, from Log.VERBOSE (2) to Log.ASSERT (7).
 */
object LogPriority {
    fun isValid(priority: Int): Boolean = priority in Log.VERBOSE..Log.ASSERT
}

package com.bilibili.lib.foundation.log

/**
 * priority is an android.util.Log level. lazyMessage is only called when the message is written.
 */
interface Logger {
    fun log(priority: Int, th: Throwable?, tag: String, lazyMessage: () -> Any?): Int
}

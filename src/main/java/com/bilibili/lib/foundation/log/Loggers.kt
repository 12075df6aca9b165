package com.bilibili.lib.foundation.log

/**
 * Holds the Logger the app set, null until then.
 */
object Loggers {
    @Volatile
    var logger: Logger? = null
        private set

    @JvmStatic
    fun setImpl(impl: Logger) {
        logger = impl
    }
}

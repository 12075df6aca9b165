/*
 * Lazily creates one shared Core and routes DRM id and DRM info requests to it, with a default
 * timeout of 2000. Only the first getCore call builds the Core, so init's arguments apply only if
 * init runs before any request; otherwise defaults are used.
 */
package com.bilibili.lib.drmid

import com.bilibili.lib.drmid.internal.Core
import com.bilibili.lib.drmid.internal.DrmInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DrmIdHelper {

    @Volatile
    private var core: Core? = null
    fun init(
        executor: ExecutorService? = null,
        shutWhenFinish: Boolean = true,
        logger: ((String) -> Unit)? = null
    ) {
        getCore(executor, shutWhenFinish, logger)
    }

    @JvmOverloads
    fun getDrmId(timeOut: Long = 2000): String {
        return getCore().drmIdInfo(timeOut)
    }

    @JvmOverloads
    fun getDrmInfo(timeOut: Long = 2000): DrmInfo {
        return getCore().drmInfo(timeOut)
    }

    private fun getCore(
        executor: ExecutorService? = null,
        shutWhenFinish: Boolean = true,
        logger: ((String) -> Unit)? = null
    ): Core {
        // The volatile read skips the lock once core is set, and the second check inside
        // synchronized keeps two threads from each building a Core.
        return core ?: synchronized(this) {
            core ?: Core(executor ?: Executors.newCachedThreadPool(), shutWhenFinish, logger).also {
                core = it
            }
        }
    }
}

/*
 * Reads a DRM device id and security level through MediaDrm on the given executor and caches the
 * outcome. The constructor hands a FutureTask wrapping internalDrmInfo to the executor straight
 * away, so the query starts before anyone asks for it. drmInfo then waits at most timeOut
 * milliseconds through futureGet, logs, and stores the result in a volatile field. Every failure,
 * including a timeout, comes back as a DrmInfo carrying an error code from the companion object
 * rather than as an exception.
 */
package com.bilibili.lib.drmid.internal

import android.media.MediaDrm
import android.os.Build
import android.os.SystemClock
import com.bilibili.commons.security.DigestUtils
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class Core(
        private val executor: ExecutorService,
        private val shutWhenFinish: Boolean = true,
        private val logger: ((msg: String) -> Unit)? = null
) {

    private val future = FutureTask(Callable { internalDrmInfo() })

    @Volatile
    private var drmInfo: DrmInfo? = null

    init {
        executor.execute(future)
    }

    fun drmIdInfo(timeOut: Long): String {
        return drmInfo(timeOut).run { this!!.drmId }
    }

    fun drmSecurityLevel(timeOut: Long): String {
        return drmInfo(timeOut).run { this!!.drmSecurityLevel }
    }

    fun drmInfo(timeOut: Long): DrmInfo {
        // Once a result is stored, later calls return it without waiting again, even when it
        // carries the timeout error code.
        if (drmInfo == null) {
            val drmInfo = futureGet(timeOut)
            logger?.invoke("drmId: ${drmInfo.drmId}, drmSecurityLevel ${drmInfo.drmSecurityLevel}, errorCode: ${drmInfo.errorCode}, timeCost:${drmInfo.duration}")
            synchronized(this) { this.drmInfo = drmInfo }
        }
        return drmInfo!!
    }

    private fun futureGet(timeOut: Long): DrmInfo {
        val start = SystemClock.uptimeMillis()
        var drmInfo: DrmInfo
        try {
            // Duration measures only this caller's wait, not the query's own run time: a query
            // that finished 300 ms after construction and is fetched 1 s later gets a duration
            // near 0.
            drmInfo = future[timeOut, TimeUnit.MILLISECONDS]
            drmInfo.duration = SystemClock.uptimeMillis() - start
        } catch (ex: TimeoutException) {
            drmInfo = DrmInfo()
            drmInfo.duration = SystemClock.uptimeMillis() - start
            drmInfo.errorCode = DRM_ID_TIME_OUT
            return drmInfo
        } catch (ex: Exception) {
            drmInfo = DrmInfo()
            drmInfo.duration = SystemClock.uptimeMillis() - start
            drmInfo.errorCode = DRM_ID_OTHER_ERROR
        } finally {
            // With shutWhenFinish, the executor is shut down after the first wait whatever its
            // outcome, which tries to interrupt a query still running after a timeout.
            if (shutWhenFinish) executor.shutdownNow()
        }
        return drmInfo
    }

    private fun internalDrmInfo(): DrmInfo {
        val drmInfo = DrmInfo()
        // Starts as success and is overwritten by whichever step fails; the security level is
        // still read after a failed id read.
        drmInfo.errorCode = DRM_SUCCESS

        val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)

        // Without support for this scheme nothing else is tried, so both strings stay empty.
        if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
            drmInfo.errorCode = DRM_WIDEVINE_NOT_SUPPORT
            return drmInfo
        }

        val mediaDrm: MediaDrm
        try {
            mediaDrm = MediaDrm(WIDEVINE_UUID)
        } catch (ex: Exception) {
            drmInfo.errorCode = DRM_INIT_FAILED
            return drmInfo
        }

        var id: ByteArray? = null
        try {
            id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        } catch (ex: Exception) {
            // The id stays null, so drmId stays empty.
            drmInfo.errorCode = DRM_ID_NOT_SUPPORT
        }

        if (id != null) {
            // Only the digest of the raw id bytes is kept, never the bytes themselves; an empty
            // digest counts as a failure.
            drmInfo.drmId = DigestUtils.md5(id)
            if (drmInfo.drmId.isEmpty()) {
                drmInfo.errorCode = DRM_ID_MD5_ERROR
            }
        }

        var securityLevel = ""
        try {
            securityLevel = mediaDrm.getPropertyString("securityLevel")
        } catch (ex: Exception) {
            // 获取失败时安全级别保持为空
        }

        // MediaDrm.close() exists only from API 28; older releases must use release().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mediaDrm.release()
        } else {
            mediaDrm.close()
        }
        drmInfo.drmSecurityLevel = securityLevel
        return drmInfo
    }

    companion object {
        /**
         * Codes stored in DrmInfo.errorCode; zero means success.
         */
        private const val DRM_SUCCESS = 0

        private const val DRM_ROM_NOT_SUPPORT = 1

        // widevine库不支持
        private const val DRM_WIDEVINE_NOT_SUPPORT = 2

        // drm初始化失败
        private const val DRM_INIT_FAILED = 3

        // 设备不支持提取drmId
        private const val DRM_ID_NOT_SUPPORT = 4

        // 提取drmId超时
        private const val DRM_ID_TIME_OUT = 5

        // 提取drmId的其它异常
        private const val DRM_ID_OTHER_ERROR = 6

        // drmId md5异常
        private const val DRM_ID_MD5_ERROR = 7
    }
}

/*
 * Resolves the V2 buvid on an executor started at construction. A Normal reason reuses the
 * externally stored value; any other reason, or an empty stored value, calculates a new one. get()
 * returns the cached result or blocks on the future. Each resolution builds a report that goes to
 * a bound reporter or is buffered for bindReporter. fallback() recalculates with a fixed list of
 * system ids.
 */
package com.bilibili.lib.biliid.api.internal

import android.os.Build
import android.os.SystemClock
import com.bilibili.lib.buvid.Arithmetic
import com.bilibili.lib.buvid.IBuvidCreator
import com.bilibili.lib.buvid.ISystemId
import com.bilibili.lib.buvid.LocalParams
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.internal.util.getProcessName
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

/**
 * need use thread safe
 */
internal class BuvidV2(
    private val reason: Reason,
    private val storage: BuvidStorage,
    private val executor: Executor,
    private val localParams: LocalParams) {

    /**
     * Set only when bindReporter finds no buffered report; a bind that flushes the buffer leaves
     * this null.
     */
    private var reporter: ((Map<String, String>)->Unit)? = null

    private val buvidCreator: IBuvidCreator = IBuvidCreator.localCreator(localParams)

    /**
     * Buffers reports made before a reporter is bound; it is always touched under this instance's
     * lock.
     */
    private val reportInfo = mutableMapOf<String, String>()

    /**
     * Caches the result in buvid, so get() can return it without touching the future.
     */
    private val future = FutureTask(Callable<String> { internalGet().let {
        synchronized(this) {
            buvid = it
        }
        it
    }})

    private var buvid: String? = null

    init {
        executor.execute(future)
    }

    fun get(): String {
        val buvid: String? = buvid
        return if (buvid == null) {
            future.get()
        } else buvid
    }

    private fun internalGet(): String {
        val report = mutableMapOf<String, String>()

        val startTime: Long = SystemClock.uptimeMillis()
        // Only Reason.Normal reads storage; ChangeDevice or BadBuvid yields "", which forces a
        // calculation.
        val localBuvidV2 = (reason as? Reason.Normal)?.let { storage.getLocalBuvid() } ?: ""
        val buvid = if (localBuvidV2.isEmpty()) {
            buvidCreator.calculate().also {
                storage.saveLocalBuvid(it)
                report.put("from", FROM_CALCULATE)
            }
        } else {
            localBuvidV2.also {
                storage.saveBuvidV2ToBLKV(it)
                report.put("from", FROM_STORAGE)
            }
        }
        storage.saveDeviceModel(Build.MODEL ?: "")

        report.put("time", (SystemClock.uptimeMillis() - startTime).toString())

        report.put("reason", reason.reason)

        report.put("buvid_local", buvid)

        report.put("process", getProcessName(fapp) ?: "")

        synchronized(this) {
            // With no reporter bound, the report merges into reportInfo, replacing entries with
            // the same keys.
            reporter?.invoke(report.toMap()) ?: reportInfo.putAll(report)
        }

        return buvid
    }

    fun fallback(reason: String): String {
        // force calculate to buvid_local
        val buvid = IBuvidCreator.localCreator(object : LocalParams {
                override val arithmetic: Arithmetic?
                    get() = localParams.arithmetic
                override val badBuvids: Set<String>
                    get() = localParams.badBuvids
                override val logger: ((String)->Unit)?
                    get() = localParams.logger
                override val systemIds: List<ISystemId>
                    get() = listOf(
                        SystemImei(),
                        SystemMac(),
                        SystemAndroidId(),
                        SystemDrmId(),
                        RandomId()
                    )
            }).calculate()
        // Unlike internalGet, this writes only the blkv V2 entry, not external storage.
        storage.saveBuvidV2ToBLKV(buvid)
        // set buvid to "" for update next time.
        storage.saveBuvidToBLKV("")
        synchronized(this) {
            reportInfo.put("fallback", buvid)
            reportInfo.put("fallback_reason", reason)
        }
        return buvid
    }

    /**
     * Either stores the reporter for later reports, or flushes the buffer to it once and clears it
     * without keeping the reporter.
     */
    @Synchronized
    fun bindReporter(reporter:((Map<String, String>)->Unit)): Unit = if (reportInfo.isEmpty()) {
        this.reporter = reporter
    } else {
        reporter(reportInfo.toMap())
        reportInfo.clear()
    }
}

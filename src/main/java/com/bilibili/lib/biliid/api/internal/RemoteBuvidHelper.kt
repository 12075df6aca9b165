/*
 * Fetches a buvid through the remote creator within a time limit, can store it, and records in a
 * report map why a fallback was or wasn't used. blockFetch does the work and fetchRemote only
 * moves it onto the executor. Each finished fetch either goes straight to an installed reporter or
 * is merged into a held map until bindReporter is called.
 */
package com.bilibili.lib.biliid.api.internal

import android.os.Build
import com.bilibili.lib.biliid.api.RemoteBuvidCallback
import com.bilibili.lib.buvid.IBuvidCreator
import com.bilibili.lib.buvid.RemoteParams
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * 从远程接口获取buvid
 */
class RemoteBuvidHelper(
    private val storage: BuvidStorage,
    private val localBuvidHelper: LocalBuvidHelper
) {

    private var reporter: ((info: Map<String, String>) -> Unit)? = null
    /**
     * Holds reports made while no reporter is installed; it is only touched under this object's
     * monitor.
     */
    private val reportInfo = mutableMapOf<String, String>()

    fun get(): String {
        return storage.getRemoteBuvid()
    }

    fun fetchRemote(executor: Executor, params: RemoteParams, timeout: Long = 3000, update: Boolean, callback: RemoteBuvidCallback?) {
        executor.execute {
            blockFetch(executor, params, timeout, update, callback)
        }
    }

    fun blockFetch(executor: Executor, params: RemoteParams, timeOut: Long = 3000, update: Boolean, callback: RemoteBuvidCallback?) {
        // This local map shadows the field, so each fetch builds its own report; it is merged into
        // the field only at the end.
        val reportInfo = mutableMapOf<String, String>()
        reportInfo["firstStart"] = if (params.firstStart()) "1" else "0"
        reportInfo["local_buvid"] = params.localBuvid()
        val creator = IBuvidCreator.remoteCreator(params)
        // The creator runs as a FutureTask on the same executor, so the wait below can be cut off
        // after timeOut milliseconds.
        val future = FutureTask { creator.calculate() }
        executor.execute(future)
        val buvid = try {
            future[timeOut, TimeUnit.MILLISECONDS].also {
                if (it.isEmpty()) reportInfo["fallback_reason"] = "api fail"
                // 需要更新且尚未保存过远程buvid时写入
                else if (update && storage.getRemoteBuvid().isEmpty()
                ) {
                    storage.saveRemoteBuvid(it)
                }
            }.apply {
                reportInfo.putAll(creator.reporterInfo)
            }
        } catch (e: TimeoutException) {
            reportInfo["code"] = EXTRA_CODE_TIMEOUT.toString()
            reportInfo["msg"] = "timeout $timeOut"
            reportInfo["fallback_reason"] = "api timeout"
            ""
        }
        // With no remote buvid, only an older device whose local buvid starts with "XU" gets a
        // fallback, and the earlier reason, such as "api timeout", is passed on.
        if (buvid.isEmpty()) {
            // 2022年之后构建且 SDK_INT 大于 31 的设备视为新设备
            if (Build.TIME > 1640966400000L && Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                reportInfo["fallback_reason"] = "new-device"
            } else if (!params.localBuvid().startsWith("XU")) {
                reportInfo["fallback_reason"] = "none-XU"
            } else {
                reportInfo["fallback_buvid"] =
                    localBuvidHelper.fallback(reportInfo["fallback_reason"] ?: "")
            }
        }
        // This flag is set whether or not the fetch succeeded, so isRemoteBuvidRequestOver means
        // finished, not successful.
        blkv.putBoolean("remote_buvid_request_over", true)
        // The callback gets the remote result, which may be empty; a fallback buvid goes only into
        // the report.
        callback?.onResult(buvid)
        synchronized(this) {
            reporter?.invoke(reportInfo) ?: run { this.reportInfo.putAll(reportInfo) }
        }
    }

    fun isRemoteBuvidRequestOver(): Boolean {
        return blkv.getBoolean("remote_buvid_request_over")
    }

    /**
     * When nothing is held, the reporter is installed; otherwise it gets a copy of the held
     * reports, which are then cleared, and it is not installed.
     */
    @Synchronized
    fun bindReporter(reporter: (info: Map<String, String>) -> Unit) {
        if (reportInfo.isEmpty()) {
            this.reporter = reporter
        } else {
            reporter(reportInfo.toMap()) //复制一份
            reportInfo.clear()
        }
    }

    companion object {
        const val EXTRA_CODE_TIMEOUT = -1
    }


}

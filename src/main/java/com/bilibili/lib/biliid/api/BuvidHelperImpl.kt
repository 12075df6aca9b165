/*
 * Implements the buvid getters and the remote fetch by combining a local helper and a remote
 * helper that share one BuvidStorage, with the remote helper also given the local one. Local setup
 * runs once, lazily, and only in the main process, and each getter triggers it first. getBuvid
 * prefers the cached remote value and falls back to the local one when that is empty.
 */
package com.bilibili.lib.biliid.api

import com.bilibili.lib.biliid.api.internal.BuvidStorage
import com.bilibili.lib.biliid.api.internal.LocalBuvidHelper
import com.bilibili.lib.biliid.api.internal.RemoteBuvidHelper
import com.bilibili.lib.foundation.FoundationAlias
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class BuvidHelperImpl : IBuvid, IHelper {

    private var isInit = false

    /**
     * Creates a new cached thread pool on every call, so each fetchRemote gets its own executor.
     */
    private val executorProvider: () -> Executor = { Executors.newCachedThreadPool() }

    private val storage = BuvidStorage()

    private val localBuvidHelper = LocalBuvidHelper(
        storage,
        LocalParamsImpl(),
        executorProvider
    )
    private val remoteBuvidHelper = RemoteBuvidHelper(
        storage,
        localBuvidHelper
    )

    /**
     * A process name with no ':' counts as the main process, e.g. "app" is main while "app:push"
     * is not.
     */
    private val isMainProc: Boolean = FoundationAlias.getFapps().processName.indexOf(':') == -1

    @Synchronized
    override fun init() {
        if (!isMainProc || isInit) {
            return
        }
        localBuvidHelper.init()
        isInit = true
    }

    /**
     * Reads isInit without the lock as a fast path; the synchronized init checks it again, so
     * concurrent callers run local setup only once.
     */
    private fun checkInit() {
        if (!isMainProc || isInit) {
            return
        }
        init()
    }

    override fun getBuvid(): String {
        checkInit()
        val remote = remoteBuvidHelper.get()
        if (remote.isEmpty()) {
            return localBuvidHelper.get()
        }
        return remote
    }

    override fun getLocalBuvid(): String {
        checkInit()
        return localBuvidHelper.get()
    }

    override fun getRemoteBuvid(): String {
        checkInit()
        return remoteBuvidHelper.get()
    }

    override fun fetchRemote(timeout: Long, update: Boolean, callback: RemoteBuvidCallback?) {
        remoteBuvidHelper.blockFetch(executorProvider(), RemoteParamsImpl(), timeout, update, callback)
    }

    override fun isRemoteBuvidRequestOver(): Boolean {
        // Outside the first start, the request is reported as over whatever the remote helper's
        // state.
        if (!EnvironmentManager.getInstance().isFirstStart) {
            return true
        }
        return remoteBuvidHelper.isRemoteBuvidRequestOver()
    }

    override fun bindReporter(
        localReporter: (Map<String, String>) -> Unit,
        remoteReporter: (Map<String, String>) -> Unit
    ) {
        localBuvidHelper.bindReporter(localReporter)
        remoteBuvidHelper.bindReporter(remoteReporter)
    }

    override fun saveBadBuvidToBLKV(commaSplitStr: String) {
        com.bilibili.lib.biliid.api.internal.saveBadBuvidToBLKV(commaSplitStr)
    }
}

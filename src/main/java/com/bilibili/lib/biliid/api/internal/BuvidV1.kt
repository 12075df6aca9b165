/*
 * Fetches the legacy buvid from external storage on the executor as soon as the object is built,
 * saving NONE to blkv when the value is empty. get() returns the cached result, or blocks on the
 * FutureTask until it finishes.
 */
package com.bilibili.lib.biliid.api.internal

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

class BuvidV1(private val storage: BuvidStorage, executor: Executor) {

    private val legacyFT = FutureTask(Callable<String> { internalGet().let {
        synchronized(this) {
            infocBuvid = it
        }
        it
    } })

    private var infocBuvid: String? = null

    private fun internalGet(): String {
        val legacy = storage.getLegacyFromExternal().let { if (it.isEmpty()) NONE else it }
        storage.saveLegacyToBLKV(legacy)
        return legacy
    }

    init {
        executor.execute(legacyFT)
    }
    fun get(): String {
        val infocBuvid: String? = infocBuvid
        return if (infocBuvid == null) {
            legacyFT.get()
        } else infocBuvid
    }

    companion object {
        const val NONE = "none"
    }
}

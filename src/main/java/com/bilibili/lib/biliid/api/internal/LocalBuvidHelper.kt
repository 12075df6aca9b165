/*
 * init() decides whether to start background resolution of the V2 and legacy V1 buvids. get() then
 * serves the final buvid from blkv, filling it from legacy, then V2. Until init() runs, both
 * resolvers are null, so the V2 and V1 lookups yield "".
 */
package com.bilibili.lib.biliid.api.internal

import android.os.Build
import com.bilibili.lib.buvid.LocalParams
import com.bilibili.lib.foundation.fapps
import java.util.concurrent.Executor

class LocalBuvidHelper(
    private val storage: BuvidStorage,
    private val params: LocalParams,
    private val executorProvider: () -> Executor
) {

    /**
     * A name without ':' is the main process; an unknown name counts as not main.
     */
    private val isMainProcess by lazy {
        val pName = fapps.processName
        pName != null && pName.indexOf(':')==-1
    }

    private var buvidV2: BuvidV2? = null
    private var buvidV1: BuvidV1? = null

    fun init() {
        // Falls back to the stored final buvid when no remote buvid is saved.
        val remoteBuvid = storage.getRemoteBuvid().let {
            if (it.isEmpty()) {
                storage.getBuvidFromBLKV()
            } else it
        }
        when {
            // is first install or data clear
            remoteBuvid.isEmpty() -> {
                buvidV2 = BuvidV2(Reason.Normal(""), storage, executorProvider(), params)
            }
            // Tried only when an id exists, in order; if no branch matches, buvidV2 stays null.
            storage.isChangeDevice(Build.MODEL ?: "") -> {
                // is change device
                cleanLocal()
                buvidV2 = BuvidV2(Reason.ChangeDevice, storage, executorProvider(),params)
            }
            remoteBuvid in badBuvids -> {
                // is bad
                cleanLocal()
                buvidV2 = BuvidV2(Reason.BadBuvid(remoteBuvid), storage, executorProvider(),params)
            }
        }
        // init legacy buvid at the end
        if (storage.getLegacyFromBLKV().isEmpty()) {
            buvidV1 = BuvidV1(storage, executorProvider())
        }
    }

    /**
     * The legacy entry is set to NONE, so get() skips it and init doesn't start BuvidV1.
     */
    private fun cleanLocal() {
        storage.apply {
            saveBuvidToBLKV("")
            saveLegacyToBLKV(BuvidV1.NONE)
            saveLocalBuvid("")
            saveRemoteBuvid("")
        }
    }

    fun get(): String {
        val buvidFromBLKV = storage.getBuvidFromBLKV()
        // Only the main process fills an empty entry; other processes get the empty value back.
        if (buvidFromBLKV.length <= 0 && isMainProcess) {
            val buvid = buvidFromBLKV.ifEmpty {
                getBuvidV1()
            }.ifEmpty {
                getBuvidV2()
            }
            storage.saveBuvidToBLKV(buvid)
            return buvid
        }
        return buvidFromBLKV
    }

    private fun getBuvidV2() = storage.getBuvidV2FromBLKV().ifEmpty {
        buvidV2?.get() ?: ""
    }

    private fun getBuvidV1() = storage.getLegacyFromBLKV().ifEmpty {
        buvidV1?.get() ?: ""
    }.let {
        if (it == BuvidV1.NONE) "" else it
    }

    fun bindReporter(reporter: ((Map<String, String>) -> Unit)) = buvidV2?.bindReporter(reporter) ?: Unit

    fun fallback(reason: String) =
        buvidV2?.fallback(reason) ?: ""
}

/*
 * Picks the first usable buvid from the configured identifier sources in list order, using the
 * supplied arithmetic or DefaultArithmetic.
 */
package com.bilibili.lib.buvid.internal

import com.bilibili.lib.buvid.Arithmetic
import com.bilibili.lib.buvid.IBuvidCreator
import com.bilibili.lib.buvid.LocalParams

internal class LocalBuvid(private val params: LocalParams) : IBuvidCreator {

    override fun calculate(): String {
        val arithmetic: Arithmetic = params.arithmetic ?: DefaultArithmetic(params.logger)
        params.systemIds.forEach {
            val localBuvid = arithmetic.calculate(it)
            // Empty results and values in badBuvids are skipped; if no source is left, or
            // systemIds is empty, the loop ends and the exception below is thrown.
            if (localBuvid.isEmpty()) {
                return@forEach
            }
            if (params.badBuvids.contains(localBuvid)) {
                params.logger?.invoke("$localBuvid is bad buvid")
                return@forEach
            }
            return localBuvid
        }
        throw IllegalStateException("no system id available")
    }

    override val reporterInfo: Map<String, String>
        get() = mapOf()
}

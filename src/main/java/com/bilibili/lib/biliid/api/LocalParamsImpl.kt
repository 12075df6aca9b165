/*
 * Supplies the local buvid computation with its inputs: no custom arithmetic, an ordered list of
 * system id sources and the shared set of rejected buvids.
 */
package com.bilibili.lib.biliid.api

import com.bilibili.lib.biliid.api.internal.RandomId
import com.bilibili.lib.biliid.api.internal.SystemAndroidId
import com.bilibili.lib.biliid.api.internal.SystemDrmId
import com.bilibili.lib.biliid.api.internal.SystemImei
import com.bilibili.lib.biliid.api.internal.SystemMac
import com.bilibili.lib.buvid.Arithmetic
import com.bilibili.lib.buvid.ISystemId
import com.bilibili.lib.buvid.LocalParams

class LocalParamsImpl(override val logger: ((String) -> Unit)? = null) :
    LocalParams {

    override val arithmetic: Arithmetic? = null

    /**
     * Each LocalParamsImpl builds its own list of new id source instances.
     */
    override val systemIds: List<ISystemId> =
        listOf(SystemDrmId(), SystemImei(), SystemMac(), SystemAndroidId(), RandomId())

    override val badBuvids: Set<String> = com.bilibili.lib.biliid.api.internal.badBuvids
}

/*
 * Exposes the buvid getters statically, forwarding every read to an implementation that is created
 * once by reflection.
 */
package com.bilibili.lib.biliid.api

import com.bilibili.lib.tribe.runtime.TribeApi
import kotlin.jvm.JvmStatic

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
object BuvidHelper {
    /**
     * Loaded by name via the Tribe bundle class loader; a failure to load or cast throws when this
     * object first initializes.
     */
    val impl: IBuvid =
        TribeApi.bundles.classLoader.loadClass("com.bilibili.lib.biliid.api.BuvidHelperImpl")
            .newInstance() as IBuvid

    @JvmStatic
    val buvid: String
        get() = impl.getBuvid()

    @JvmStatic
    val localBuvid: String
        get() = impl.getLocalBuvid()
    @JvmStatic
    val remoteBuvid: String
        get() = impl.getRemoteBuvid()

}

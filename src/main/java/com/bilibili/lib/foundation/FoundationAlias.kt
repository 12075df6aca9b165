package com.bilibili.lib.foundation

import android.app.Application

/**
 * Short names for Foundation.instance().app and .apps.
 */
object FoundationAlias {
    @JvmStatic
    fun getFapp(): Application = Foundation.instance().app

    @JvmStatic
    fun getFapps(): Apps = Foundation.instance().apps
}

val fapp: Application
    get() = FoundationAlias.getFapp()

val fapps: Apps
    get() = FoundationAlias.getFapps()

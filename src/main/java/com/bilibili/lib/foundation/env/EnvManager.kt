package com.bilibili.lib.foundation.env

import android.content.Context
import com.bilibili.lib.foundation.fapp

/**
 * The app runs against one environment, "prod", whose folder is app_foundation.
 */
object EnvManager {
    private val env: Env by lazy { Env("prod", fapp.getDir("foundation", Context.MODE_PRIVATE)) }

    @JvmStatic
    fun getCurrent(): Env = env
}

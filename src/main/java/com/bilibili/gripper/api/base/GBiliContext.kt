/*
 * Exposes the Application and process details, and registers listeners for first activity visible
 * and last activity invisible callbacks.
 */
package com.bilibili.gripper.api.base

import android.app.Application

interface GBiliContext {

    interface AppActivityLifecycleListener {
        fun onFirstActivityVisible()
        fun onLastActivityInvisible()
    }

    val app: Application

    val processName: String

    fun isMainProcess(): Boolean

    fun register(listener: AppActivityLifecycleListener)
}

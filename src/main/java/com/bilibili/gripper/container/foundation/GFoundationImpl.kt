/*
 * Exposes Foundation's app and device data through GFoundation. Every getter reads Foundation
 * afresh on each access, except debug, which is fixed at construction, and shortProcessName, which
 * is cached on first use.
 */
package com.bilibili.gripper.container.foundation

import android.app.Application
import android.os.Bundle
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.env.EnvManager

/**
 * 简化获取设备和应用信息的接口 .
 */
internal class GFoundationImpl(private val f: Foundation, override val debug: Boolean) : GFoundation {
    override val mobiApp: String get() = f.apps.mobiApp
    override val app: Application get() = f.app
    override val channel: String get() = f.apps.channel
    override val sessionId: String get() = f.apps.sessionId
    override val versionName: String get() = f.apps.versionName
    override val versionCode: Int get() = f.apps.versionCode
    override val internalVersionCode: Int get() = f.apps.internalVersionCode
    override val buildSn: String get() = f.apps.fawkesBuildSN
    override val fawkesAppKey: String get() = f.apps.fawkesAppKey
    override val screen: String get() = f.devices.screen
    /**
     * Builds a new wrapper around EnvManager's current Env on every read.
     */
    override val currentEnv: GFoundation.IEnv get() = GFoundationEnvImpl(EnvManager.getCurrent())
    override val processName: String get() = f.apps.processName

    override val metaData: Bundle get() = f.apps.metaData

    /**
     * Computed once as the text after the last colon, so "app:push" gives "push", and a name
     * without a colon gives "main".
     */
    override val shortProcessName: String by lazy { processName.substringAfterLast(':', "main") }

    /**
     * A name with no colon counts as main, matching shortProcessName's "main" fallback.
     */
    override fun isMainProcess(): Boolean = processName.indexOf(':') < 0
}

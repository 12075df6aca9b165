package com.bilibili.gripper.container.foundation

import android.app.Application
import android.os.Bundle
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.env.EnvManager

/**
 * 简化获取设备和应用信息的接口 .
 */
internal class GFoundationImpl(private val f: Foundation, private val debug: Boolean) : GFoundation {
    override fun getDebug(): Boolean = debug
    override fun getMobiApp(): String = f.apps.mobiApp
    override fun getApp(): Application = f.app
    override fun getChannel(): String = f.apps.channel
    override fun getSessionId(): String = f.apps.sessionId
    override fun getVersionName(): String = f.apps.versionName
    override fun getVersionCode(): Int = f.apps.versionCode
    override fun getInternalVersionCode(): Int = f.apps.internalVersionCode
    override fun getBuildSn(): String = f.apps.fawkesBuildSN
    override fun getFawkesAppKey(): String = f.apps.fawkesAppKey
    override fun getScreen(): String = f.devices.screen
    /**
     * Wraps EnvManager.getCurrent() anew on each call, so it follows env changes.
     */
    override fun getCurrentEnv(): GFoundation.IEnv = GFoundationEnvImpl(EnvManager.getCurrent())
    override fun getProcessName(): String = f.apps.processName

    override fun getShortProcessName() = shortProcessName

    override fun getMetaData(): Bundle = f.apps.metaData

    /**
     * Text after the last ':', or "main" when there is none. For example, "a:push" gives "push"
     * and "a" gives "main". Computed once.
     */
    private val shortProcessName: String by lazy { processName.substringAfterLast(':', "main") }

    /**
     * Treated as main only when the name has no ':', which is exactly when the short name is
     * "main".
     */
    override fun isMainProcess(): Boolean = processName.indexOf(':') < 0
}

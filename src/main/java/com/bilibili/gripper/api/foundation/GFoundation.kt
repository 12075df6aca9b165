package com.bilibili.gripper.api.foundation

import android.app.Application
import android.os.Bundle

import java.io.File

interface GFoundation {
    val debug: Boolean
    val channel: String
    val metaData: Bundle
    val mobiApp: String
    val buildSn: String
    val versionName: String
    val versionCode: Int
    /**
     * Separate from versionCode, so don't assume the two are equal.
     */
    val internalVersionCode: Int
    val screen: String
    val app: Application
    fun isMainProcess(): Boolean
    val processName: String
    /**
     * Separate accessor from processName; don't treat them as the same value.
     */
    val shortProcessName: String
    val sessionId: String
    val fawkesAppKey: String
    val currentEnv: IEnv

    public interface IEnv {
        val baseDir: File
        val name: String
    }
}

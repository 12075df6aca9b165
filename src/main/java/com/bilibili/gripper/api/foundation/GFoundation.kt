package com.bilibili.gripper.api.foundation

import android.app.Application
import android.os.Bundle

import java.io.File

interface GFoundation {
    fun getDebug(): Boolean
    fun getChannel(): String
    fun getMetaData(): Bundle
    fun getMobiApp(): String
    fun getBuildSn(): String
    fun getVersionName(): String
    fun getVersionCode(): Int
    /**
     * Separate from getVersionCode, so don't assume the two are equal.
     */
    fun getInternalVersionCode(): Int
    fun getScreen(): String
    fun getApp(): Application
    fun isMainProcess(): Boolean
    fun getProcessName(): String
    /**
     * Separate accessor from getProcessName; don't treat them as the same value.
     */
    fun getShortProcessName(): String
    fun getSessionId(): String
    fun getFawkesAppKey(): String
    fun getCurrentEnv(): IEnv

    public interface IEnv {
        val baseDir: File
        val name: String
    }
}

/*
 * Reads string config values and boolean ff values, with defaults, either synchronously or as a
 * Flow, and tracks version numbers.
 */
package com.bilibili.gripper.api.blconfig

import kotlinx.coroutines.flow.Flow

interface GDynamicConfig {
    fun config(key: String, defaultValue: String?): String?
    fun getConfigAsync(key: String, defaultValue: String): Flow<String>
    fun ff(key: String): Boolean
    fun ffWithDefault(key: String, defaultValue: Boolean): Boolean

    /**
     * Versions arrive here as String, while configVersion and ffVersion are exposed as Long.
     */
    fun onConfigVersion(version: String)
    fun onFFVersion(version: String)

    val configKeyObservable: Flow<String>

    val configVersion: Long
    val ffVersion: Long
}

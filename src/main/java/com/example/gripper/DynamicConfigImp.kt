/*
 * GDynamicConfig with no stored data. Lookups return the caller's default, ff is always false,
 * both versions are 0, and the version callbacks ignore their input.
 */
package com.example.gripper

import com.bilibili.gripper.api.blconfig.GDynamicConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DynamicConfigImp: GDynamicConfig {
    /**
     * Each read builds a new flow that emits one empty string and completes.
     */
    override val configKeyObservable: Flow<String>
        get()= flow {emit("")}

    override val configVersion: Long
        get() = 0L

    override val ffVersion: Long
        get() = 0L

    override fun config(key: String, default: String?): String? {
        return default;
    }

    /**
     * Emits the default once; for example, getConfigAsync("k", "x") yields "x".
     */
    override fun getConfigAsync(key: String, default: String): Flow<String> {
        return flow { emit(default) }
    }

    override fun ff(key: String): Boolean {
        return false;
    }

    override fun ffWithDefault(key: String, default: Boolean): Boolean {
        return default
    }

    override fun onConfigVersion(global: String) {

    }

    override fun onFFVersion(global: String) {
    }

}

package com.bilibili.lib.blkv

import android.content.SharedPreferences

/**
 * A store of plain values. A missing key reads as "" or false; puts are written before they return.
 */
class RawKV(private val sp: SharedPreferences) {
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String): Boolean = sp.edit().putString(key, value).commit()

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean): Boolean = sp.edit().putBoolean(key, value).commit()

    fun remove(key: String): Boolean = sp.edit().remove(key).commit()
}

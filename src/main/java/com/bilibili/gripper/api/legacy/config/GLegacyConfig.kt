/*
 * Typed key lookups for Float, Int, String, Boolean and Long, each in a plain form and a form that
 * takes a default.
 */
package com.bilibili.gripper.api.legacy.config

interface GLegacyConfig {
    fun getFloat(key: String): Float
    fun getFloat(key: String, def: Float): Float
    fun getInt(key: String): Int
    fun getInt(key: String, def: Int): Int
    fun getString(key: String): String
    fun getString(key: String, def: String): String
    fun getBoolean(key: String): Boolean
    fun getBoolean(key: String, def: Boolean): Boolean
    fun getLong(key: String): Long
    fun getLong(key: String, def: Long): Long
}

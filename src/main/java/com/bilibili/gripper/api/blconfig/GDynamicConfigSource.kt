/*
 * Looks up config as a non-null String and ff as a nullable Boolean.
 */
package com.bilibili.gripper.api.blconfig

interface GDynamicConfigSource {

    fun config(key: String): String

    fun ff(key: String): Boolean?
}

/*
 * Loads classes for one bundle and points back to the bundle that owns it, whose loader property
 * closes the loop.
 */
package com.bilibili.lib.tribe.core.api

interface IBundleClassLoader {
    @Throws(ClassNotFoundException::class)
    fun loadClass(name: String): Class<*>
    @Throws(ClassNotFoundException::class)
    fun findClass(name: String): Class<*>
    val owner: DynamicBundleInfo
}

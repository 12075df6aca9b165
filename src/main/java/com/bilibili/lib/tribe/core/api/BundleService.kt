/*
 * Looks up bundles by name, and exposes a class loader and a report string.
 */
package com.bilibili.lib.tribe.core.api

interface BundleService {
    val classLoader: ClassLoader
    val allBundles: Map<String, BundleInfo>
    fun get(bundleName: String): BundleInfo?
    val reportInfo: String
}

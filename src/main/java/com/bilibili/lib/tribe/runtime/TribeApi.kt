/*
 * Process-wide entry point that forwards bundle lookups and the report string to a replaceable
 * BundleService. Until bundles is reassigned, DefaultEmptyService answers: it holds no bundles,
 * returns null for every name and gives an empty report string.
 */
package com.bilibili.lib.tribe.runtime

import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.api.BundleService
import com.bilibili.lib.tribe.core.api.IBundleClassLoader

object TribeApi {
    @JvmStatic
    var bundles: BundleService = DefaultEmptyService

    @JvmStatic
    fun loadBy(clazz: Class<*>): IBundleClassLoader? = clazz.classLoader as? IBundleClassLoader

    operator fun get(bundleName: String): BundleInfo? = bundles.get(bundleName)

    val reportInfo: String
        @JvmStatic get() = bundles.reportInfo

    object DefaultEmptyService : BundleService {
        override val classLoader: ClassLoader
            get() = javaClass.classLoader

        override val allBundles: Map<String, BundleInfo>
            get() = emptyMap()

        override fun get(bundleName: String): BundleInfo? {
            return null
        }

        private val reportInfoValue: String = ""
        override val reportInfo: String
            get() = reportInfoValue
    }
}

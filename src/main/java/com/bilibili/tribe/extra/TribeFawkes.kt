/*
 * Contract for fetching and installing bundles by name, with callback removal, keyed boolean
 * lookups with defaults, progress relay, bundle checks, logging and a debug flag.
 */
package com.bilibili.tribe.extra

interface TribeFawkes {
    fun getAndInstall(bundleName: String, callback: BundleCallback)
    fun removeBundleCallback(bundleName: String, callback: BundleCallback): BundleCallback?
    fun ab(key: String, defaultValue: Boolean): Boolean
    fun notifyProgress(bundleName: String, totalSize: Long, loadedSize: Long, progress: Int, speed: Long)
    fun checkBundles()
    fun log(tag: String, message: String, error: Throwable? = null)
    var isDebug: Boolean
}

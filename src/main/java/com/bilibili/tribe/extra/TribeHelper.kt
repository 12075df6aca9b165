/*
 * Object that forwards its calls to a swappable TribeFawkes. That delegate starts as a
 * StubTribeFawkes until tribeFawkes is reassigned.
 */
package com.bilibili.tribe.extra

object TribeHelper {
    var tribeFawkes: TribeFawkes = StubTribeFawkes()

    fun checkBundles() {
        tribeFawkes.checkBundles()
    }

    fun getAndInstall(bundleName: String, callback: BundleCallback) {
        tribeFawkes.getAndInstall(bundleName, callback)
    }

    fun removeBundleCallback(bundleName: String, callback: BundleCallback): BundleCallback? {
        return tribeFawkes.removeBundleCallback(bundleName, callback)
    }

    /**
     * Reads and writes pass through to the current tribeFawkes, so the value seen can change when
     * that object is replaced.
     */
    var isDebug: Boolean
        set(value) {
            tribeFawkes.isDebug = value
        }
        get() = tribeFawkes.isDebug

    fun log(tag: String, message: String, error: Throwable? = null) {
        tribeFawkes.log(tag, message, error)
    }
}

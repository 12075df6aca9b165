/*
 * A TribeFawkes that fails every install request at once and does nothing for its other calls.
 */
package com.bilibili.tribe.extra

class StubTribeFawkes : TribeFawkes {
    override fun getAndInstall(bundleName: String, callback: BundleCallback) {
        // Calls onError synchronously on the caller's thread, so the callback runs before
        // getAndInstall returns.
        callback.onError(Throwable("Tribe has disabled"))
    }

    /**
     * Writes are discarded, so isDebug reads false even after it is set.
     */
    override var isDebug: Boolean
        get() = false
        set(value) {}

    override fun ab(key: String, defaultValue: Boolean): Boolean {
        return false
    }

    override fun notifyProgress(bundleName: String, totalSize: Long, loadedSize: Long, progress: Int, speed: Long) {
    }

    override fun checkBundles() {

    }

    override fun log(tag: String, message: String, error: Throwable?) {

    }

    override fun removeBundleCallback(bundleName: String, callback: BundleCallback): BundleCallback? {
        return null
    }
}

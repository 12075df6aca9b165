/*
 * A top-level factory that, for any event type, returns a listener whose methods all do nothing.
 * @file:JvmName lets Java code reach it through the EventListenerKt class.
 */
@file:JvmName("EventListenerKt")

package com.bilibili.tribe.extra

val STUB_FACTORY = object : EventListener.Factory {

    // Ignores eventType and builds a new anonymous listener on each call, so listeners are never
    // shared.
    override fun createListener(eventType: String): EventListener {
        return object : EventListener {
            override fun downloadStart(bundleName: String, oldVer: Long?, newVer: Long) {}

            override fun httpStart(bundleName: String) {}

            override fun httpEnd(code: Int, duration: Long) {}

            override fun apiCode(code: Int, msg: String) {}

            override fun parseStart() {}

            override fun parseEnd(code: Int, duration: Long) {}

            override fun downloadRetry(causeCode: Int, causeMsg: String?, retryCount: String) {}

            override fun downloadEnd(code: Int) {}

            override fun installStart(bundleName: String, bundleVer: Long) {}

            override fun installEnd(code: Int, duration: Long) {}

            override fun patchDownloadStart(bundleName: String, oldVer: Long, newVer: Long) {}

            override fun patchDownloadEnd(code: Int) {}

            override fun applyPatchStart() {}

            /**
             * Overrides cannot restate default values; the interface's null defaults still apply
             * when callers omit these arguments.
             */
            override fun applyPatchEnd(patchType: Int, code: Int, rawErrorCode: Int?, patchMd5: String?, error: Throwable?) {}

            override fun finish(msg: String, error: Throwable?) {}

        }
    }
}

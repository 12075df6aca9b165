/*
 * Hooks for tracing a bundle's fetch, download, patch and install steps. A Factory makes one
 * listener per event type, and the companion object names the two event types and the result
 * codes. The codes are grouped by hundreds, one block per stage: 1xx for API, 2xx for parse, 3xx
 * for download, 4xx for install and 5xx for patch. In each block, x00 means success.
 */
package com.bilibili.tribe.extra

interface EventListener {
    interface Factory {
        fun createListener(eventType: String): EventListener
    }

    fun downloadStart(bundleName: String, oldVer: Long?, newVer: Long)
    fun httpStart(bundleName: String)
    fun httpEnd(code: Int, duration: Long)
    fun apiCode(code: Int, msg: String)
    fun parseStart()
    fun parseEnd(code: Int, duration: Long)
    fun downloadRetry(causeCode: Int, causeMsg: String?, retryCount: String)
    fun downloadEnd(code: Int)
    fun installStart(bundleName: String, bundleVer: Long)
    fun installEnd(code: Int, duration: Long)
    fun patchDownloadStart(bundleName: String, oldVer: Long, newVer: Long)
    fun patchDownloadEnd(code: Int)
    fun applyPatchStart()
    /**
     * Only patchType and code are required; the diagnostics after them default to null, so callers
     * may leave them out.
     */
    fun applyPatchEnd(patchType: Int, code: Int, rawErrorCode: Int? = null, patchMd5: String? = null, error: Throwable? = null)
    fun finish(msg: String, error: Throwable? = null)

    companion object {
        // These event type strings are passed to Factory.createListener.
        const val TYPE_API = "api"
        const val TYPE_DOWNLOAD_INSTALL = "download_install"

        const val CODE_API_SUCCESS = 100
        const val CODE_API_CONNECT = 101
        const val CODE_API_RESPONSE = 102
        const val CODE_API_READBODY = 103

        const val CODE_PARSE_SUCCESS = 200
        const val CODE_PARSE_ERROR = 201
        const val CODE_DOWNLOAD_SUCCESS = 300

        const val CODE_INSTALL_SUCCESS = 400
        const val CODE_INSTALL_FAILED = 401

        const val CODE_PATCH_SUCCESS = 500
        const val CODE_PATCH_FAILED = 501
        const val CODE_PATCH_MD5 = 502
    }
}

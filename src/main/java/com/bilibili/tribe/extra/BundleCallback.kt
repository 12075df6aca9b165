/*
 * Receives the outcome of a bundle request; onProgress has an empty default, so implementers may
 * ignore progress.
 */
package com.bilibili.tribe.extra

interface BundleCallback {
    fun onSuccess()
    fun onError(t: Throwable?)
    fun onProgress(totalBytes: Long, downloadedBytes: Long, progress: Int, bytesPerSecond: Long) {}
}

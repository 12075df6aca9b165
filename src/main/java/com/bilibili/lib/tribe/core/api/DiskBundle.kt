/*
 * A bundle whose contents are backed by an APK file on disk.
 */
package com.bilibili.lib.tribe.core.api

import java.io.File

interface DiskBundle : BundleInfo {
    val apk: File
}

/*
 * Opens the shared blkv store, named after the app package plus _buvid.
 */
@file:JvmName("BuvidStorageKt")

package com.bilibili.lib.biliid.api.internal

import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.getKvs
import com.bilibili.lib.foundation.fapp

val blkv: RawKV = fapp.getKvs(fapp.packageName + "_buvid", true)

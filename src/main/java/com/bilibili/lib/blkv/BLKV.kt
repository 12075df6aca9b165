package com.bilibili.lib.blkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * Key-value stores kept as files of the app. A store named by getKvs lives in filesDir/blkv/.
 * multiProcess and size are hints of the callers; the store itself is the same either way.
 */
object BLKV {
    @JvmStatic
    fun getKvs(context: Context, name: String, multiProcess: Boolean, size: Int): RawKV =
        RawKV(getBLSharedPreferences(context, File(context.filesDir, "blkv/$name"), multiProcess, size))

    @JvmStatic
    fun getBLSharedPreferences(context: Context, file: File, multiProcess: Boolean, size: Int): SharedPreferences =
        context.getSharedPreferences(file, Context.MODE_PRIVATE)
}

fun Context.getKvs(name: String, multiProcess: Boolean): RawKV = BLKV.getKvs(this, name, multiProcess, 1024)

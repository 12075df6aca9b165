/*
 * Loads the comma-separated bad-buvid list from blkv into a set and lets callers overwrite the
 * stored list.
 */
@file:JvmName("BadBuvidsKt")

package com.bilibili.lib.biliid.api.internal

private const val SP_KEY_BUVID_BADS: String = "buvid_bads"

/**
 * Read once; later saves don't change this set.
 */
val badBuvids: Set<String> by lazy {
    val bads = mutableSetOf<String>()
    try {
        blkv.getString(SP_KEY_BUVID_BADS).split(",").forEach {
            if (it.isNotEmpty()) bads.add(it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    bads
}

fun saveBadBuvidToBLKV(commaSplitStr: String) {
    blkv.putString(SP_KEY_BUVID_BADS, commaSplitStr)
}

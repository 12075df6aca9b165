/*
 * Persistence contract for reading and writing the locally computed buvid.
 */
package com.bilibili.lib.buvid

interface LocalBuvidStorage {

    fun getLocalBuvid(): String

    fun saveLocalBuvid(buvid: String)
}

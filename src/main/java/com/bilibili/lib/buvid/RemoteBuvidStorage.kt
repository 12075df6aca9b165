/*
 * Persistence contract for storing and reading the server-issued buvid.
 */
package com.bilibili.lib.buvid

interface RemoteBuvidStorage {

    fun saveRemoteBuvid(remoteBuvid: String)

    fun getRemoteBuvid(): String
}

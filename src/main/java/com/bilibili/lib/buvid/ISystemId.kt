/*
 * One identifier source: raw content, a prefix for the derived buvid, and a name for logging.
 */
package com.bilibili.lib.buvid

interface ISystemId {
    fun content(): String
    val prefix: String
    val name: String
}

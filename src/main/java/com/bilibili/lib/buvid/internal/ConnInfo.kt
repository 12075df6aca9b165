/*
 * Error name, error code and internal error code parsed from a Cronet network exception message.
 */
package com.bilibili.lib.buvid.internal

internal class ConnInfo(
    val msg: String,
    val code: String,
    val internalCode: String
) {
    override fun toString(): String {
        return "ConnInfo(msg='$msg', code='$code', internalCode='$internalCode')"
    }
}

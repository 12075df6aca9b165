/*
 * Extracts Cronet error details from an IOException by walking its cause chain and matching the
 * exception message against a fixed pattern.
 */
@file:JvmName("RemoteBuvidKt")

package com.bilibili.lib.buvid.internal

import java.io.IOException
import java.util.regex.Pattern

private val pattern: Pattern =
    Pattern.compile("Exception in CronetUrlRequest: net::(\\D+), ErrorCode=(\\d+), InternalErrorCode=(-\\d+)")

internal fun parseConnError(ioe: IOException): ConnInfo? {
    var cause = ioe.cause
    var result: ConnInfo? = null
    while (cause != null) {
        // Only the first cause with this exact class name is examined, and the IOException itself
        // is skipped; a non-matching message yields null without checking deeper causes.
        if (cause::class.java.name == "org.chromium.net.impl.NetworkExceptionImpl") {
            result = parseMsg(cause.message)
            break
        }
        cause = cause.cause
    }
    return result
}

private fun parseMsg(msg: String?): ConnInfo? {
    if (msg.isNullOrEmpty()) {
        return null
    }
    val matcher = pattern.matcher(msg)
    var result: ConnInfo? = null
    if (matcher.find()) {
        result = ConnInfo(matcher.group(1), matcher.group(2), matcher.group(3))
    }
    return result
}

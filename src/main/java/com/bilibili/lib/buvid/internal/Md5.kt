@file:JvmName("Md5")

package com.bilibili.lib.buvid.internal

import java.security.MessageDigest

/**
 * Uppercase hex MD5 of the UTF-8 bytes of content: 32 characters.
 */
internal fun md5(content: String): String =
    MessageDigest.getInstance("MD5").digest(content.toByteArray()).joinToString("") { "%02X".format(it) }

/**
 * Three characters of the digest (at 2, 12 and 22), so a buvid is prefix + 3 + 32 characters.
 */
internal fun salt(cipher: String): String = "${cipher[2]}${cipher[12]}${cipher[22]}"

/*
 * Derives a buvid from one identifier: empty content gives "". Otherwise it joins the identifier's
 * prefix, salt(cipher) and the md5 of the content. Every result is logged.
 */
package com.bilibili.lib.buvid.internal

import com.bilibili.lib.buvid.Arithmetic
import com.bilibili.lib.buvid.ISystemId

internal class DefaultArithmetic(val logger : ((String) -> Unit)?) : Arithmetic {

    override fun calculate(id: ISystemId): String {
        val content = id.content()
        val buvid = if (content.isEmpty()) {
            ""
        } else {
            val cipher = md5(content)
            id.prefix + salt(cipher) + cipher
        }
        logger?.invoke("${id.name}: $content -> $buvid")
        return buvid
    }
}

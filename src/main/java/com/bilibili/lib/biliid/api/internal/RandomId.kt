/*
 * Random ISystemId source: every content() call returns a new UUID as 32 hex characters without
 * dashes.
 */
package com.bilibili.lib.biliid.api.internal

import com.bilibili.lib.buvid.ISystemId
import java.util.UUID

internal class RandomId : ISystemId {
    override val name: String = "uuid"
    override val prefix: String = "XW"
    override fun content() = UUID.randomUUID().toString().replace("-", "")
}

/*
 * Provides an install identifier: a random UUID created on first use, persisted in ConfigTable and
 * then reused.
 */
package com.netease.gpdd.fcount.util

import com.netease.gpdd.fcount.db.ConfigTable
import java.util.UUID

/**
 * Flerken 统一设备 ID
 * 当前方案是随机生成 UUID 持久化到数据库，不自动复位
 */
object DeviceId {
    val installId by lazy {
        var id = ConfigTable.installId
        if (id == null) {
            id =
                synchronized(DeviceId) {
                    id = ConfigTable.installId
                    if (id == null) {
                        id = UUID.randomUUID().toString().also { ConfigTable.installId = it }
                    }
                    id
                }
        }
        return@lazy id!!
    }
}

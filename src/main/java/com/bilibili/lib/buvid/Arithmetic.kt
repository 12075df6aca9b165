/*
 * Maps one system identifier to a buvid; empty means no result.
 */
package com.bilibili.lib.buvid

interface Arithmetic {
    fun calculate(id: ISystemId): String
}

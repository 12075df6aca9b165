/*
 * Values of the report's "from" key in BuvidV2.
 */
@file:JvmName("BuvidV2Kt")

package com.bilibili.lib.biliid.api.internal

internal const val FROM_CALCULATE = "calculate"

internal const val FROM_STORAGE = "storage"

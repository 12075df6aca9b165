package com.netease.gpdd.fcount

/**
 * 保存在其他库中的全局变量
 *
 */
object FCountInsider {
    /**
     * 用于存储DBID的全局变量
     */
    var DB_ID: String? = null
}

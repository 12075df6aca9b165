/*
 * Implemented by activities to name the reported page, switch automatic page_view reporting (on by
 * default) and attach extra page_view fields.
 */
package com.netease.gpdd.fcount

interface FCountActivityName {
    /**
     * Activity的名字
     *
     * 用来上报页面名称
     */
    val fCountActivityName: String

    /**
     * 指定此页面是否需要自动上报page_view事件
     */
    fun fCountPVEnabled() = true

    /**
     * 上报page_view时,可以在这里指定需要附加的字段以及属性值
     */
    fun fCountPVExtras(): Map<String, Any>? = null
}

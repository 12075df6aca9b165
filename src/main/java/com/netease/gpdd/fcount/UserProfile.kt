/*
 * Turns user-profile updates into logged events. Each of the four operations first passes its
 * property map to the checker. It then calls the injected logEvent with an event name of its own
 * and the map nested under "__properties". No state is kept between calls, so the order of calls
 * only matters to whatever handles the events.
 */
package com.netease.gpdd.fcount

import com.netease.gpdd.fcount.util.Checker

/**
 * 用户属性相关
 */
class UserProfile(
    private val logEvent: (String, Map<String, Any>) -> Unit,
    private val checker: Checker
) {
    /**
     * 上报数组类型的属性
     */
    fun append(properties: Map<String, List<Any>>) {
        checkProps(properties)
        logEvent(
            "FLERKEN_append_user_profile",
            mapOf("__properties" to properties)
        )
    }

    /**
     * 上报数值类型的属性
     */
    fun increase(properties: Map<String, Number>) {
        checkProps(properties)
        logEvent(
            "FLERKEN_increase_user_profile",
            mapOf("__properties" to properties)
        )
    }

    /**
     * 上报属性,相同的属性会被覆盖
     */
    fun set(properties: Map<String, Any>) {
        checkProps(properties)
        logEvent(
            "FLERKEN_set_user_profile",
            mapOf("__properties" to properties)
        )
    }

    /**
     * 设置属性,相同的属性值会被忽略
     */
    fun setOnce(properties: Map<String, Any>) {
        checkProps(properties)
        logEvent(
            "FLERKEN_set_once_user_profile",
            mapOf("__properties" to properties)
        )
    }

    /**
     * This is shared by all four operations. It can take the List- and Number-valued maps too
     * because Map is covariant in its value type.
     */
    private fun checkProps(properties: Map<String, Any>) {
        checker.checkEventParams(properties)
    }
}

package com.bilibili.gripper.api.environment

/**
 * 用于记录应用运行情况的相关信息
 */
interface GEnvironment {

    /**
     * Goes with firstRunTime, which holds the time of that first start.
     */
    fun isFirstStart(): Boolean

    /**
     * 首次启动时间
     */
    val firstRunTime: Long
}

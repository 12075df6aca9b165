package com.bilibili.lib.biliid.api

/**
 * Only the main process initialises. fetchRemote blocks its caller for up to timeout ms, which
 * defaults to 3000.
 */
interface IHelper {

    /**
     * 初始化本地设备信息收集与计算
     * 避免初始化多个[BuvidHelper]，只在main进程执行，非main进程直接返回
     *
     */
    fun init()

    /**
     * 拉取remote buvid,同步调用
     *
     * 为了优化冷启动时间，可以在[timeout]时间后返回，更新缓存
     *
     * @param timeout 获取超时时间，requests收集耗时可以控制的前提下，设置过小会丢失远端设备数据
     * @param update 拿到buvid后是否更新它
     */
    fun fetchRemote(timeout: Long = 3000L, update: Boolean = true, callback: RemoteBuvidCallback? = null)

    /**
     * 是否已经请求过remote buvid
     *
     * 第一次冷启动执行了[fetchRemote]却没获取到还是会返回true
     *
     * @return 非首次启动返回true，首次启动时返回remote buvid请求是否已结束
     */
    fun isRemoteBuvidRequestOver(): Boolean

    /**
     * Each reporter goes only to its own helper, local or remote.
     */
    fun bindReporter(
        localReporter: (Map<String, String>) -> Unit,
        remoteReporter: (Map<String, String>) -> Unit
    )

    fun saveBadBuvidToBLKV(commaSplitStr: String)
}

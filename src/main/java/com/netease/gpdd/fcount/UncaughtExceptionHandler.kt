package com.netease.gpdd.fcount

/**
 * 崩溃处理接口
 */
interface UncaughtExceptionHandler {
    /**
     * 接收崩溃信息时会调用此方法,在这个方法里可以上报给服务器
     * @param e 当前的异常
     */
    fun handle(e: Throwable)
}

package com.bilibili.lib.neuron.util

/**
 * Where the event library writes its own log.
 */
interface Logger {
    fun v(tag: String, msg: String)
    fun vfmt(tag: String, fmt: String, vararg args: Any?)
    fun i(tag: String, msg: String)
    fun ifmt(tag: String, fmt: String, vararg args: Any?)
    fun d(tag: String, msg: String)
    fun d(tag: String, msg: () -> Any?)
    fun dfmt(tag: String, fmt: String, vararg args: Any?)
    fun w(tag: String, msg: String)
    fun w(tag: String, msg: () -> Any?)
    fun wfmt(tag: String, fmt: String, vararg args: Any?)
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, e: Throwable)
    fun efmt(tag: String, fmt: String, vararg args: Any?)
}

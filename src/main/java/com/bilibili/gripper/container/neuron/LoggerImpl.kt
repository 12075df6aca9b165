/*
 * Adapts a GLog to the Neuron Logger interface, and every method forwards its tag, message, or
 * format and arguments unchanged to the GLog method of the same name.
 */
package com.bilibili.gripper.container.neuron

import com.bilibili.gripper.api.log.GLog
import com.bilibili.lib.neuron.util.Logger

class LoggerImpl(private val log: GLog) : Logger {
    override fun v(tag: String, msg: String) = log.v(tag, msg)

    /**
     * The spread operator passes the varargs on as separate arguments rather than as one array.
     */
    override fun vfmt(tag: String, fmt: String, vararg args: Any?) = log.vfmt(tag, fmt, *args)

    override fun i(tag: String, msg: String) = log.i(tag, msg)

    override fun ifmt(tag: String, fmt: String, vararg args: Any?) = log.ifmt(tag, fmt, *args)

    override fun d(tag: String, msg: String) = log.d(tag, msg)

    /**
     * The message lambda is passed on without being called, so any evaluation is left to GLog.
     */
    override fun d(tag: String, msg: () -> Any?) = log.d(tag, msg)

    override fun dfmt(tag: String, fmt: String, vararg args: Any?) = log.dfmt(tag, fmt, *args)

    override fun w(tag: String, msg: String) = log.w(tag, msg)

    override fun w(tag: String, msg: () -> Any?) = log.w(tag, msg)

    override fun wfmt(tag: String, fmt: String, vararg args: Any?) = log.wfmt(tag, fmt, *args)

    override fun e(tag: String, msg: String) = log.e(tag, msg)

    override fun e(tag: String, msg: String, e: Throwable) = log.e(tag, msg, e)

    override fun efmt(tag: String, fmt: String, vararg args: Any?) = log.efmt(tag, fmt, *args)
}

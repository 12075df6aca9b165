/*
 * Logging contract that offers each level in plain, throwable, lazy-lambda and format-string
 * forms, plus helpers for the log directory and zipping.
 */
package com.bilibili.gripper.api.log

import java.io.File
import java.util.Date

interface GLog {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun v(tag: String, msg: String)
    fun wtf(tag: String, msg: String)

    fun d(tag: String, msg: String, t: Throwable?)
    fun i(tag: String, msg: String, t: Throwable?)
    fun w(tag: String, msg: String, t: Throwable?)
    fun e(tag: String, msg: String, t: Throwable?)
    fun v(tag: String, msg: String, t: Throwable?)
    fun wtf(tag: String, msg: String, t: Throwable?)

    /**
     * Lambda overloads take the message as a function; only e and wtf pair it with a throwable,
     * and v has no lambda form.
     */
    fun d(tag: String, msg: () -> Any?)
    fun i(tag: String, msg: () -> Any?)
    fun w(tag: String, msg: () -> Any?)
    fun e(tag: String, t: Throwable?, msg: () -> Any?)
    fun wtf(tag: String, t: Throwable?, msg: () -> Any?)

    /**
     * Format variants cover d, i, w, e and v, but not wtf.
     */
    fun dfmt(tag: String, fmt: String, vararg args: Any?)
    fun ifmt(tag: String, fmt: String, vararg args: Any?)
    fun wfmt(tag: String, fmt: String, vararg args: Any?)
    fun efmt(tag: String, fmt: String, vararg args: Any?)
    fun vfmt(tag: String, fmt: String, vararg args: Any?)

    /**
     * Adds a directory to those taken in when log files are zipped.
     */
    fun addExtraDirForZip(dir: File)

    /**
     * Returns one File; cutoff defaults to null, so callers can omit it.
     */
    fun zipAllLogFiles(attaches: List<File>, cutoff: Date? = null): File

    fun getDefaultTag(): String

    fun getLogcatPriority(): Int

    fun getLogDir(): File
}

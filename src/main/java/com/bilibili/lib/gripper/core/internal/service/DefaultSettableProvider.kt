/*
 * Holds a value assigned after creation; get throws IllegalStateException until setValue has been
 * called, and returns the latest assignment afterwards.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.internal.SettableProvider

class DefaultSettableProvider<T> : SettableProvider<T> {
    /**
     * Private sentinel so that null remains a valid assigned value.
     */
    private object UNINITIALIZED
    private var value: Any? = UNINITIALIZED

    override fun setValue(value: T) {
        this.value = value
    }

    override fun get(): T {
        val v = value
        if (v === UNINITIALIZED) {
            error("Value not assigned.")
        }
        return v as T
    }
}

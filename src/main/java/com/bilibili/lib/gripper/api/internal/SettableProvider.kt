package com.bilibili.lib.gripper.api.internal

import javax.inject.Provider

interface SettableProvider<T : Any> : Provider<T> {
    /**
     * T is bounded by Any, so null can never be set.
     */
    fun setValue(value: T)
}

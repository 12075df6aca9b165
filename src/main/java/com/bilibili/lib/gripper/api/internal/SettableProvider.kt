/*
 * A Provider whose value can be assigned through setValue.
 */
package com.bilibili.lib.gripper.api.internal

import javax.inject.Provider

interface SettableProvider<T> : Provider<T> {
    fun setValue(value: T)
}

package com.bilibili.lib.gripper.api.internal

import javax.inject.Qualifier

/**
 * type defaults to 0, the same value as GpType.TYPE_DEFAULT.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GpTask(val type: Int = 0, val value: String)

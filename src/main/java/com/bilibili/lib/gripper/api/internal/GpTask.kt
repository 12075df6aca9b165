package com.bilibili.lib.gripper.api.internal

import javax.inject.Qualifier

/**
 * type defaults to GpType.TYPE_DEFAULT.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GpTask(val type: Int = GpType.TYPE_DEFAULT, val value: String)

/*
 * String-keyed qualifier, kept in bytecode but not visible to reflection.
 */
package com.bilibili.lib.gripper.api.internal

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class GpInternal(val value: String)

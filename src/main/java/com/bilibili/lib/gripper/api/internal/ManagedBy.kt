/*
 * Class-valued qualifier, kept in bytecode but not visible to reflection.
 */
package com.bilibili.lib.gripper.api.internal

import javax.inject.Qualifier
import kotlin.reflect.KClass

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ManagedBy(val value: KClass<*>)

/*
 * Runtime-visible annotation on getters or functions, listing output classes with an optional
 * description.
 */
package com.bilibili.lib.gripper.api

import kotlin.reflect.KClass

@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TaskOutput(vararg val value: KClass<*>, val desc: String = "")

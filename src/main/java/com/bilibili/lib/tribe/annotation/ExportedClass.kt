/*
 * Marks classes with an annotation kept in the compiled class file but not visible through
 * reflection at runtime.
 */
package com.bilibili.lib.tribe.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ExportedClass

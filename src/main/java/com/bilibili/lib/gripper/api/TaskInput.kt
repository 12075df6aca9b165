/*
 * Source-retained annotation for setters and functions, naming an input with an optional
 * description; it is not visible at runtime.
 */
package com.bilibili.lib.gripper.api

@Target(AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class TaskInput(val value: String, val desc: String = "")

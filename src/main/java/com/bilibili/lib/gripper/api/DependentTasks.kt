/*
 * Runtime-retained annotation holding any number of strings, so they can be read by reflection.
 */
package com.bilibili.lib.gripper.api

@Retention(AnnotationRetention.RUNTIME)
annotation class DependentTasks(vararg val value: String)

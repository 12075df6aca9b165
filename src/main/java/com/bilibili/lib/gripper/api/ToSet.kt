/*
 * Binary-retained marker annotation with no parameters and no declared targets.
 */
package com.bilibili.lib.gripper.api

@Retention(AnnotationRetention.BINARY)
annotation class ToSet

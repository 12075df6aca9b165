/*
 * Exposes the current hit groups as one String value.
 */
package com.bilibili.gripper.api.legacy.abtest

interface GABTest {
    val currentHitGroups: String
}

/*
 * Exposes a Gripper instance through a read-only property.
 */
package com.bilibili.lib.gripper.core

import com.bilibili.lib.gripper.api.Gripper

interface GripperFetcher {
    val gripper: Gripper
}

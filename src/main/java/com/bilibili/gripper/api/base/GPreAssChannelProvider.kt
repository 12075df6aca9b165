/*
 * Supplies a single channel string to whoever holds this provider.
 */
package com.bilibili.gripper.api.base

interface GPreAssChannelProvider {
    val channel: String
}

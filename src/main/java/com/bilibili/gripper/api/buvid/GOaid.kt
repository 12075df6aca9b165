/*
 * Exposes a single oaid string value to its callers.
 */
package com.bilibili.gripper.api.buvid

interface GOaid {
    val oaid: String
}

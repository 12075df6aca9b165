/*
 * Contract for saving a device model and checking it for a change.
 */
package com.bilibili.lib.buvid

interface DeviceModelStorage {

    fun isChangeDevice(deviceModel: String): Boolean

    fun saveDeviceModel(deviceModel: String)
}

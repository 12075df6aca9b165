package com.bilibili.lib.buvid

/**
 * All a buvid needs kept: the local and remote buvids and the device model.
 */
interface Storage : LocalBuvidStorage, RemoteBuvidStorage, DeviceModelStorage

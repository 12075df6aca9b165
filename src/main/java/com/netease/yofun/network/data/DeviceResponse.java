package com.netease.yofun.network.data;

/**
 * The device_init answer: the hub's id for this device and the key its requests are signed with.
 */
public class DeviceResponse {
    private String deviceId;
    private String deviceKey;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}

package com.obbedex.services.external.hex;

/**
 * The device registration answer (device id and key), and the device header a web page asks for
 * (from: 1 emulator, 2 phone; SDK version).
 */
public class DeviceInfo extends ApiResponse {
    public int from;
    public String version;
    private String deviceId;
    private String deviceKey;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}

package com.obbedex.services.external.hex;

/**
 * The device and, inside the emulator, its player: ids and versions the tracking reports.
 */
public final class DeviceProps {
    private DeviceProps() {
    }

    /**
     * The device id the SDK backend gave this device; "" before registration.
     */
    public static String getId() {
        String id = UserManager.getInstance().getDeviceId();
        return id == null ? "" : id;
    }

    // The getPlayer* values: "", there is no emulator player hosting the app here.
    public static String getPlayerClientId() {
        return "";
    }

    public static String getPlayerChannel() {
        return "";
    }

    public static String getPlayerEngine() {
        return "";
    }

    public static String getPlayerVersion() {
        return "";
    }

    public static String getPlayerFChannel() {
        return "";
    }

    public static String getPlayerProduct() {
        return "";
    }

    public static String getPlayerProductVersion() {
        return "";
    }

    public static String getPlayerLanguage() {
        return "";
    }
}

package com.obbedex.services.external.hex;

/**
 * What the emulator's launcher started the app with.
 */
public final class LaunchConfig {
    private LaunchConfig() {
    }

    public static String getLaunchParam() {
        // FILL: the launch parameter the emulator's launcher passes; "" when not started by it.
        return "";
    }
}

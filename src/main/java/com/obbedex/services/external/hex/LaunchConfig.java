package com.obbedex.services.external.hex;

/**
 * What the emulator's launcher started the app with.
 */
public final class LaunchConfig {
    private LaunchConfig() {
    }

    public static String getLaunchParam() {
        // "": no emulator launcher starts the app here.
        return "";
    }
}

package com.obbedex.services.bridge;

/**
 * Whether the game asked for the SDK shared with other games on the device (client feature
 * enable_shared_library).
 */
public final class MuMuSharedClient {
    static volatile boolean enableSharedLibraryOuter;

    private MuMuSharedClient() {
    }

    public static void setEnableSharedLibraryOuter(boolean enable) {
        enableSharedLibraryOuter = enable;
    }
}

package com.obbedex.services.external.hex;

import android.text.TextUtils;

/**
 * Whether the app runs in the emulator: its player is known.
 */
public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static boolean isEmulator() {
        return !TextUtils.isEmpty(DeviceProps.getPlayerClientId());
    }
}

/*
 * Stand-in for the host app's pay bridge (MPayBridgeImpl, provided by the emulator host app and
 * not to be had here): it reports that it is not supported, so the channels pay by themselves.
 */
package com.obbedex.services.core;

public final class MPayBridgeImpl {
    public interface OnResult {
        void onResult(int code, String msg);
    }

    private MPayBridgeImpl() {
    }

    public static boolean isSupport() {
        return false;
    }

    public static boolean execute(String request, OnResult onResult) {
        return false;
    }
}

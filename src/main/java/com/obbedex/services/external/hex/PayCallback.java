package com.obbedex.services.external.hex;

public interface PayCallback {
    /**
     * code 1 paid, 0 failed, 2 unknown, 3 cancelled, 4 QR code ready (data is its content).
     */
    void onResult(int code, String msg, String data);
}

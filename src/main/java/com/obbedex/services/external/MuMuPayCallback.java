package com.obbedex.services.external;

public interface MuMuPayCallback {
    /**
     * 0 paid, 1 failed, 2 unknown, 3 cancelled.
     */
    void onFinished(int payCode);
}

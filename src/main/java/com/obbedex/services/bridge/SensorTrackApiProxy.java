package com.obbedex.services.bridge;

import com.obbedex.services.external.hex.JsBridgeBase;

/**
 * Where the game may put its own web-page tracker.
 */
public class SensorTrackApiProxy {
    private JsBridgeBase interceptor;

    public void setSensorTrackInterceptor(JsBridgeBase interceptor) {
        // FILL: hand the interceptor to SensorTrackApiImpl, which forwards every call to it.
        this.interceptor = interceptor;
    }
}

package com.obbedex.services.bridge;

import com.obbedex.services.external.hex.JsBridgeBase;
import com.obbedex.services.external.hex.SensorTrackApiImpl;

/**
 * Where the game may put its own web-page tracker.
 */
public class SensorTrackApiProxy {
    public void setSensorTrackInterceptor(JsBridgeBase interceptor) {
        SensorTrackApiImpl.getInstance().setSensorApi(interceptor);
    }
}

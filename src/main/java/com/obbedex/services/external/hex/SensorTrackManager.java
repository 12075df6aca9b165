/*
 * Process-wide singleton that owns one SensorTrackApiProxy and forwards an interceptor to it.
 */
package com.obbedex.services.external.hex;

import com.obbedex.services.bridge.SensorTrackApiProxy;

public class SensorTrackManager {
    /**
     * The holder class creates the instance on first access, giving lazy initialization without
     * explicit locking.
     */
    public static class SingletonHolder {
        public static SensorTrackManager INSTANCE = new SensorTrackManager();
    }

    private final SensorTrackApiProxy sensorTrackApi = new SensorTrackApiProxy();

    private SensorTrackManager() {}

    public static SensorTrackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setInterceptor(JsBridgeBase interceptor) {
        this.sensorTrackApi.setSensorTrackInterceptor(interceptor);
    }
}

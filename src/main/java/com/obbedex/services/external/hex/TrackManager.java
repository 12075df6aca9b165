/*
 * Process-wide singleton, created lazily through the holder class, that passes a caller-supplied
 * ProfileTracker interceptor to a TrackApiProxy it owns.
 */
package com.obbedex.services.external.hex;

import com.obbedex.services.bridge.TrackApiProxy;

/**
 * 对外数据采样接口管理类。
 */
public class TrackManager {

    /**
     * 实例持有者。
     */
    public static class SingletonHolder {

        public static TrackManager instance = new TrackManager();
    }

    private final TrackApiProxy trackProxy = new TrackApiProxy();

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 设置数据拦截器。
     *
     * @param interceptor 接口。
     */
    public void setInterceptor(ProfileTracker interceptor) {
        trackProxy.setTrackInterceptor(interceptor);
    }

}

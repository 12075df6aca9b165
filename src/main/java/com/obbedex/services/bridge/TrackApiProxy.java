package com.obbedex.services.bridge;

import com.obbedex.services.external.hex.ProfileTracker;

/**
 * Where the game may put its own tracker in place of the SDK's.
 */
public class TrackApiProxy {
    private ProfileTracker interceptor;

    public void setTrackInterceptor(ProfileTracker interceptor) {
        // FILL: hand the interceptor to TrackApiImpl, which sends every call to it while it is set.
        this.interceptor = interceptor;
    }
}

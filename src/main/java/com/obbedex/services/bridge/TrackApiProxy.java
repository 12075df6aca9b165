package com.obbedex.services.bridge;

import com.obbedex.services.external.hex.ProfileTracker;
import com.obbedex.services.external.hex.TrackApiImpl;

/**
 * Where the game may put its own tracker in place of the SDK's.
 */
public class TrackApiProxy {
    public void setTrackInterceptor(ProfileTracker interceptor) {
        TrackApiImpl.getInstance().setInterceptor(interceptor);
    }
}

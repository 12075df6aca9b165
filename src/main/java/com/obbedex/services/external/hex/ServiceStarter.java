package com.obbedex.services.external.hex;

import android.content.Context;
import android.webkit.WebResourceResponse;

/**
 * The SDK's local services, switched by the flags from FeatureFlags: the web pages' resource cache.
 */
public final class ServiceStarter {
    private static final ServiceStarter INSTANCE = new ServiceStarter();
    private int flags;

    private ServiceStarter() {
    }

    public static ServiceStarter getInstance() {
        return INSTANCE;
    }

    public void start(Context context, int flags) {
        this.flags = flags;
    }

    /**
     * A cached copy of url for the web view; null to load it from the network.
     */
    public WebResourceResponse getCachedResponse(String url) {
        // The SDK ships no offline bundle of its pages in this build, so nothing is cached and
        // every request goes to the network whatever the flags.
        return null;
    }
}

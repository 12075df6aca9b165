package com.obbedex.services.external.hex;

import android.app.Activity;

public final class BootstrapHelper {
    private BootstrapHelper() {
    }

    /**
     * The work after a successful init.
     */
    public static void start(Activity activity, Runnable done) {
        // What follows init: a web view made ahead in WebViewPool.
        WebViewPool.scheduleWebViewCreate(activity.getApplicationContext(), 3000);
        if (done != null) done.run();
    }
}

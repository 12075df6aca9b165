/*
 * Stand-in for com.base.apm.util.SkynetHandlerThread of the Skynet monitoring framework (not
 * served): one background looper thread for the framework's work.
 */
package com.base.apm.util;

import android.os.Handler;
import android.os.HandlerThread;

public class SkynetHandlerThread {
    private static Handler defaultHandler;

    public static synchronized Handler getDefaultHandler() {
        if (defaultHandler == null) {
            HandlerThread thread = new HandlerThread("skynet");
            thread.start();
            defaultHandler = new Handler(thread.getLooper());
        }
        return defaultHandler;
    }
}

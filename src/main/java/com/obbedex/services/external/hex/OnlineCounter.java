package com.obbedex.services.external.hex;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Counts the time the game is played after init.
 */
public class OnlineCounter {
    private final String appId;
    private final long start = SystemClock.elapsedRealtime();
    private boolean stopped;

    public OnlineCounter(Activity activity, String appId) {
        this.appId = appId;
        // No play-time service here: the start time is kept, nothing is reported.
    }

    public void stop() {
        stopped = true;
    }
}

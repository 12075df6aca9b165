package com.obbedex.services.external.hex;

import android.app.Activity;

/**
 * The game's activity and its signed-in user, for the real-name and play-time rules.
 */
public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    private Activity activity;
    private String mobile;
    private int uid;

    private ActivityTracker() {
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void onLogin(String mobile, int uid) {
        this.mobile = mobile;
        this.uid = uid;
        // No real-name or play-time rules are served here: the user is only kept.
    }
}

package com.obbedex.services.external.hex;

import java.util.HashMap;

/**
 * The floating ball's events.
 */
public final class BallReporter {
    private BallReporter() {
    }

    public static void reportBallHidden(String how, String mode, String from) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("how", how);
        params.put("mode", mode);
        params.put("from", from);
        Analytics.track("ball_hidden", params);
    }
}

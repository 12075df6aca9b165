package com.obbedex.services.external.hex;

import java.util.HashMap;

/**
 * The floating ball's events.
 */
public final class BallReporter {
    private BallReporter() {
    }

    public static void reportBallHidden(String gameUid, String packageName, String appName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_uid", gameUid);
        params.put("package_name", packageName);
        params.put("app_name", appName);
        Analytics.track("ball_hidden", params);
    }
}

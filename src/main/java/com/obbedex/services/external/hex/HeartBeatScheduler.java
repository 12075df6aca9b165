package com.obbedex.services.external.hex;

/**
 * The heartbeat's interval as the backend last set it.
 */
public final class HeartBeatScheduler {
    private static volatile long intervalMillis = 2 * 60 * 1000;

    private HeartBeatScheduler() {
    }

    public static void updateInterval(long millis) {
        // FILL: the heartbeat receiver (com.obbedex.services.heart.HeartBeatReceiver, not in the
        // tree) reads this to send the next heartbeat through HeartBeatManager.sendHeartBeat.
        intervalMillis = millis;
    }
}

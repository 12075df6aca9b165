package com.obbedex.services.external.hex;

/**
 * The heartbeat's interval as the backend last set it.
 */
public final class HeartBeatScheduler {
    private static volatile long intervalMillis = 2 * 60 * 1000;

    private HeartBeatScheduler() {
    }

    public static void updateInterval(long millis) {
        intervalMillis = millis;
    }
}

/*
 * Logs elapsed real time between named checkpoints: start resets both clocks, and each record logs
 * the time since start and since the previous checkpoint.
 */
package com.obbedex.services.external.hex;

import android.os.SystemClock;

public class TimeKeeper {
    private static TimeKeeper instance;
    private String lastTag = null;
    private long startTime = 0;
    private long lastTime = 0;

    public void start() {
        startTime = lastTime = SystemClock.elapsedRealtime();
        lastTag = "start";
        Logger2.log("timekeeping", "start");
    }

    public void record(String mark, String des) {
        long curTime = SystemClock.elapsedRealtime();
        // Example: start at 1000 ms, record("a") at 1250 logs total 250ms and start->a 250ms;
        // record("b") at 1400 logs total 400ms and a->b 150ms. Without start, totals count from
        // boot and the first tag prints as null.
        Logger2.log("timekeeping", "total:" + (curTime - startTime) + "ms", lastTag + "->" + mark + ":" + (curTime - lastTime) + "ms", des);
        lastTime = curTime;
        lastTag = mark;
    }
    public static TimeKeeper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TimeKeeper.class) {
            if (instance != null) {
                return instance;
            }
            instance = new TimeKeeper();
            return instance;
        }
    }
}

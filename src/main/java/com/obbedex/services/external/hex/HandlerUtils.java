/*
 * Both helpers call the three-argument Handler.postDelayed, passing the Integer as its middle
 * argument and fixing the last one at 1000 or 0.
 */
package com.obbedex.services.external.hex;

import android.os.Handler;

public final class HandlerUtils {

    public static void postDelayed(Handler handler, Runnable task, Integer delay) {
        handler.postDelayed(task, delay, 1000L);
    }

    public static void postNow(Handler handler, Runnable task, Integer delay) {
        handler.postDelayed(task, delay, 0L);
    }
}

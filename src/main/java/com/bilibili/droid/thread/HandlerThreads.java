package com.bilibili.droid.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/**
 * Background looper threads shared by the app, one per id, started on first use.
 */
public final class HandlerThreads {
    private static final SparseArray<Handler> HANDLERS = new SparseArray<>();

    private HandlerThreads() {
    }

    public static void post(int id, Runnable runnable) {
        handler(id).post(runnable);
    }

    private static synchronized Handler handler(int id) {
        Handler handler = HANDLERS.get(id);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("bthread-" + id);
            thread.start();
            handler = new Handler(thread.getLooper());
            HANDLERS.put(id, handler);
        }
        return handler;
    }
}

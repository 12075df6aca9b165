package com.bilibili.droid.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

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

    /** Runs runnable on thread id and waits until it is done (at once when already on it). */
    public static void runOnBlocking(int id, Runnable runnable) {
        Handler handler = handler(id);
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        handler.post(task);
        try {
            task.get();
        } catch (InterruptedException | ExecutionException ignore) {
        }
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

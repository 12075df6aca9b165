package com.bilibili.droid.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BThreadPool {
    private BThreadPool() {
    }

    /** One thread, named name, that runs the tasks in order. */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(r -> new Thread(r, name));
    }
}

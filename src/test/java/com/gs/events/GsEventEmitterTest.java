package com.gs.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GsEventEmitterTest {
    /** Calls from another thread reach the main thread as deferred calls, in order; once() runs once. */
    @Test
    public void backgroundOnAndEmitRunOnTheMainThreadInOrder() throws Exception {
        GsEventEmitter emitter = GsEventEmitter.getInstance();
        List<String> got = new ArrayList<>();
        Thread worker = new Thread(() -> {
            emitter.on("save", args -> got.add("on:" + args[0]));
            emitter.once("save", args -> got.add("once:" + args[0]));
            emitter.emit("save", "a");
            emitter.emit("save", "b");
        });
        worker.start();
        worker.join();
        assertEquals(0, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("on:a", "once:a", "on:b"), got);
        assertEquals(1, emitter.listenerCount("save"));
    }
}

package com.obbedex.services.util.event;

import android.os.Looper;

/**
 * The SDK's one bus, bound to the main thread.
 */
public final class EventCenter {
    public static final EventBusImpl dispatcher = new EventBusImpl("EventCenter", Looper.getMainLooper().getThread().getId());

    private EventCenter() {
    }
}

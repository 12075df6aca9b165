/*
 * Process-wide event emitter that maps event names to listener lists and keeps registration
 * through on and delivery through emit on the main thread. Calls from other threads are wrapped in
 * a DeferredCall and posted to the main looper's handler, which later calls back into dispatchOn
 * or dispatchEmit. Listeners run synchronously in the order they were added, once wraps a listener
 * that removes itself before it runs, and an event's list is dropped from the map when its last
 * listener is removed.
 */
package com.gs.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsEventEmitter {
    /**
     * Only a warning threshold: going past it prints a message but still adds the listener.
     */
    private static final int DEFAULT_MAX_LISTENERS = 10;
    private static volatile GsEventEmitter instance;
    /**
     * The map is concurrent, but each list is a plain ArrayList with no locking of its own.
     */
    private final Map<String, List<EventListener>> listeners;
    private final Handler mainHandler;
    private int maxListeners;

    private void emitOnMainThread(String event, Object... args) {
        List<EventListener> eventListeners = this.listeners.get(event);
        if (eventListeners != null) {
            // Iterates over a copy so a listener can call off during delivery without a
            // ConcurrentModificationException; listeners removed mid-loop still receive this
            // event.
            for (EventListener listener : new ArrayList<>(eventListeners)) {
                listener.onEvent(args);
            }
        }
    }

    private GsEventEmitter() {
        this.listeners = new ConcurrentHashMap();
        this.maxListeners = DEFAULT_MAX_LISTENERS;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking, where the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static GsEventEmitter getInstance() {
        if (instance == null) {
            synchronized (GsEventEmitter.class) {
                if (instance == null) {
                    instance = new GsEventEmitter();
                }
            }
        }
        return instance;
    }

    public void emit(String event, Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the emit is queued as type 1 and this returns at once, so
            // listeners run after the caller has moved on.
            this.mainHandler.post(new DeferredCall(this, event, args, 1));
        } else {
            emitOnMainThread(event, args);
        }
    }

    public int listenerCount(String event) {
        List<EventListener> eventListeners = this.listeners.get(event);
        return eventListeners != null ? eventListeners.size() : 0;
    }

    public GsEventEmitter off(String event, EventListener listener) {
        List<EventListener> eventListeners = this.listeners.get(event);
        if (eventListeners != null) {
            eventListeners.remove(listener);
            if (eventListeners.isEmpty()) {
                this.listeners.remove(event);
            }
        }
        return this;
    }

    public GsEventEmitter on(String event, EventListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return onMainThread(event, listener);
        }
        // The posted registration takes effect later, so an emit made on the main thread before
        // the handler runs it will not reach this listener.
        this.mainHandler.post(new DeferredCall(this, event, listener, 0));
        return this;
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice per emit.
     */
    public GsEventEmitter onMainThread(String event, EventListener listener) {
        List<EventListener> eventListeners = this.listeners.get(event);
        if (eventListeners == null) {
            eventListeners = new ArrayList();
            this.listeners.put(event, eventListeners);
        }
        if (eventListeners.size() >= this.maxListeners) {
            System.out.println("警告: 事件 '" + event + "' 的监听器数量超过最大限制");
        }
        eventListeners.add(listener);
        return this;
    }

    public GsEventEmitter once(final String event, final EventListener listener) {
        return on(event, new EventListener() {
            public void onEvent(Object... args) {
                // Removing first keeps a re-entrant emit from calling it again; because the
                // wrapper is what is registered, passing the original listener to off will not
                // remove it.
                off(event, this);
                listener.onEvent(args);
            }
        });
    }

    public GsEventEmitter removeAllListeners(String event) {
        // A null event clears every event; otherwise only that name's list is removed.
        if (event != null) {
            this.listeners.remove(event);
        } else {
            this.listeners.clear();
        }
        return this;
    }

    /**
     * Entry points for DeferredCall.run, which already runs on the main thread, so they skip the
     * looper check.
     */
    public static void dispatchEmit(GsEventEmitter ee, String event, Object[] args) {
        ee.emitFromCall(event, args);
    }

    public static void dispatchOn(GsEventEmitter ee, String event, EventListener listener) {
        ee.onFromCall(event, listener);
    }

    private void emitFromCall(String event, Object[] args) {
        emitOnMainThread(event, args);
    }

    private void onFromCall(String event, EventListener listener) {
        onMainThread(event, listener);
    }

    /**
     * Returns a copy of the names that currently have at least one listener.
     */
    public List<String> eventNames() {
        return new ArrayList(this.listeners.keySet());
    }

    public int getMaxListeners() {
        return this.maxListeners;
    }

    public void setMaxListeners(int n) {
        this.maxListeners = n;
    }
}

package com.obbedex.services.util.event;

/**
 * @describe 消息通知结果
 */
public final class EventResult<T> {

    /**
     * the event to send
     */
    public final T event;

    /**
     * the subscriber who handle the event
     */
    public final Object subscriber;

    /**
     * the key of event
     */
    public final String key;

    /**
     * the return value of subscribe function
     */
    public final Object result;

    /**
     * One is created for each subscriber that returned without throwing. result is null when the
     * subscriber method is void.
     */
    public EventResult(T event, Object subscriber, String mKey, Object result) {
        this.event = event;
        this.subscriber = subscriber;
        this.key = mKey;
        this.result = result;
    }
}

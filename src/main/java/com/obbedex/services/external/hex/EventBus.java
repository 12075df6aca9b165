package com.obbedex.services.external.hex;

import com.obbedex.services.util.event.EventResult;

import java.util.List;

/**
 * The SDK's message bus (EventBusImpl).
 */
public interface EventBus {
    void register(Object observer);

    <T> List<EventResult<T>> post(T event);

    void unregister(Object observer);
}

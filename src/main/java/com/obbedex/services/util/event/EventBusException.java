package com.obbedex.services.util.event;

/**
 * @describe wrong use of event bus
 */
public final class EventBusException extends RuntimeException {

    /**
     * Thrown by the subscriber scan during register, before the observer is added.
     */
    public EventBusException(String message) {
        super(message);
    }
}

package com.gs.events;

public interface EventListener {
    void onEvent(Object... args);
}

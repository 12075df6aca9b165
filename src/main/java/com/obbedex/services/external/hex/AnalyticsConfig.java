package com.obbedex.services.external.hex;

/**
 * FCount's settings: the config API that replaces the one chosen by the app key, from the setting
 * snake.server; null keeps the key's own.
 */
public final class AnalyticsConfig {
    public static final String testUrl = System.getProperty("snake.server");

    private AnalyticsConfig() {
    }
}

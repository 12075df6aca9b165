package com.netease.yofun.network;

/**
 * Addresses of the hub's requests that are not written at their call.
 */
public final class ServerUrl {
    public static String getCreateOrderUrl() {
        return System.getProperty("snake.server", "https://api.gamehub.example") + "/api/v1/create_order";
    }
}

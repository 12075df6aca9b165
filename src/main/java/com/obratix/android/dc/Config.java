package com.obratix.android.dc;

/**
 * The data collection settings handed to the data SDK. The hosts are read from the setting
 * snake.server.
 */
public class Config {
    private static final String HOST = System.getProperty("snake.server", "https://data.gamehub.example");

    /** The manifest meta-data that names the channel. */
    public static final String UO_META_CHANNEL_ID_NAME = "uo_channel_id";
    public static final String DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";
    public static final String GAME_INFO_URL = HOST + "/dc/game_info";
    public static final String GAME_INFO_URL_NET = HOST + "/dc/game_info_net";
    public static final String CDN_URL = HOST + "/dc/cdn";
    public static final String[] GAMESDK_FREE_DATA_URL = {HOST + "/dc/free"};
    public static final String[] GAMESDK_FREE_DATA_SECURE_URL = {HOST + "/dc/free"};
    public static final String[] HTTP_LIST = {HOST + "/dc/report"};
    public static final String[] HTTPS_LIST = {HOST + "/dc/report"};
    /** The SDK declares no activity or service of its own in this app. */
    public static final Class<?> ACTIVITY1_CLASS = null;
    public static final Class<?> SERVICE_CLASS = null;
    /** 0: production. */
    public static final int CURRENT_ENV = 0;
    public static final long INTERVAL_TIME = 60_000L;
    public static final long MINIMUM_INTERVAL_TIME = 10_000L;
    public static final String SDK_VERSION = "10.0.0";
}

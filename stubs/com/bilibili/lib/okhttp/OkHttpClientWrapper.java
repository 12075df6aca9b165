/*
 * Stand-in for com.bilibili.lib.okhttp.OkHttpClientWrapper, the shared client of the app's
 * network library (not available here): one plain OkHttpClient for the process.
 */
package com.bilibili.lib.okhttp;

import okhttp3.OkHttpClient;

public final class OkHttpClientWrapper {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpClientWrapper() {
    }

    public static OkHttpClient get() {
        return CLIENT;
    }
}

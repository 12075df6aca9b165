package com.netease.yofun.network.request;

public class Get<T> extends Request<T> {
    public Get(String url) {
        super("GET", url);
    }
}

package com.netease.yofun.network.request;

public class Post<T> extends Request<T> {
    public Post(String url) {
        super("POST", url);
    }
}

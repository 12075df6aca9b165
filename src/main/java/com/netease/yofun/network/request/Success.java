package com.netease.yofun.network.request;

public interface Success<T> {
    void onSuccess(T data);
}

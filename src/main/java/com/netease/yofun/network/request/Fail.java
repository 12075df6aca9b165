package com.netease.yofun.network.request;

public interface Fail {
    void onFail(int code, String message);
}

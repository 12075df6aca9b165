package com.bilibili.lib.btool.gson;

@SuppressWarnings("all") public final class R {

    private R() {}
}

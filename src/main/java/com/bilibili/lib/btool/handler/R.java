package com.bilibili.lib.btool.handler;

@SuppressWarnings("all") public final class R {

    private R() {}
}

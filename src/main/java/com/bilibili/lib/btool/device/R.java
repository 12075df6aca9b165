package com.bilibili.lib.btool.device;

@SuppressWarnings("all") public final class R {

    private R() {}
}

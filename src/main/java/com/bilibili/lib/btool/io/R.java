package com.bilibili.lib.btool.io;

@SuppressWarnings("all") public final class R {

    private R() {}
}

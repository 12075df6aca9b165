package com.bilibili.lib.btool.common;

@SuppressWarnings("all")
public final class R {

    private R() {}
}

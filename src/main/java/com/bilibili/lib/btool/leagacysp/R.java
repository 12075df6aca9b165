package com.bilibili.lib.btool.leagacysp;

@SuppressWarnings("all") public final class R {

    private R() {}
}

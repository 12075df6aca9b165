package com.bilibili.lib.btool.crypto;

@SuppressWarnings("all")
public final class R {

  private R() {}
}

package com.netease.yofun.network.data;

/**
 * The reg_user answer: the hub's uid for the channel user.
 */
public class UserResponse {
    private String uid;

    public String getUid() {
        return uid;
    }
}

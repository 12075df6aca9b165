package com.netease.yofun.external.data;

/**
 * A signed-in user: uid, token, nickname and login source.
 */
public class UserInfo {
    private String uid = "";
    private String token = "";
    private String nickName = "";
    private int source;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSource(int source) {
        this.source = source;
    }
}

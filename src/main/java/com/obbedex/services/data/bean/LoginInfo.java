package com.obbedex.services.data.bean;

import java.io.Serializable;

/**
 * The signed-in session: the SDK user, the game user and their tokens. Kept by UserManager.
 */
public class LoginInfo implements Serializable {
    private int uid;
    private String gameUid;
    private String token;
    private String gameUserToken;
    private String username;
    private String mobile;
    private String userObfId;
    private boolean bindMobile;
    private boolean setPsw;
    private boolean login;
    /** The pay channels' login token. */
    public String matrixToken;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameUserToken() {
        return gameUserToken;
    }

    public void setGameUserToken(String gameUserToken) {
        this.gameUserToken = gameUserToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserObfId() {
        return userObfId;
    }

    public void setUserObfId(String userObfId) {
        this.userObfId = userObfId;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isSetPsw() {
        return setPsw;
    }

    public void setSetPsw(boolean setPsw) {
        this.setPsw = setPsw;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}

package com.obbedex.services.external;

/**
 * A login result for the game: code 0 is success, 1 a failure and 2 a cancel.
 */
public class MuMuLoginInfo {
    private final int code;
    private final String msg;
    private final String uid;
    private final String gameUserToken;
    private final String nickName;
    private final int source;

    public MuMuLoginInfo(int code, String msg, String uid, String gameUserToken, String nickName, int source) {
        this.code = code;
        this.msg = msg;
        this.uid = uid;
        this.gameUserToken = gameUserToken;
        this.nickName = nickName;
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getGameUserToken() {
        return gameUserToken;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSource() {
        return source;
    }
}

package com.obbedex.services.external.hex;

/**
 * The signed-in user's profile.
 */
public class LoginResponse extends ApiResponse {
    public int uid;
    public String nickName;
    public String mobile;
    public boolean bindMobile;
    public boolean bindWechat;
    public boolean setPsw;
    public boolean setPayPsw;
    public VipInfo vipInfo;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }
}

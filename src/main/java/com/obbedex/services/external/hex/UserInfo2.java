package com.obbedex.services.external.hex;

import java.io.Serializable;

/**
 * What the SDK keeps of a user's account: phone, WeChat and password state, VIP level.
 */
public class UserInfo2 implements Serializable {
    private int uid;
    private String mobile;
    private boolean bindMobile;
    private boolean bindWechat;
    private boolean setPsw;
    private boolean setPayPsw;
    private VipInfo vipInfo;

    public static UserInfo2 convert(LoginResponse response) {
        UserInfo2 info = new UserInfo2();
        info.uid = response.uid;
        info.mobile = response.mobile;
        info.bindMobile = response.bindMobile;
        info.bindWechat = response.bindWechat;
        info.setPsw = response.setPsw;
        info.setPayPsw = response.setPayPsw;
        info.vipInfo = response.vipInfo;
        return info;
    }

    public int getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    /**
     * Whether the user is asked to bind a phone after paying: only while none is bound.
     */
    public boolean isBindMobileAfterPay() {
        return !bindMobile;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isSetPsw() {
        return setPsw;
    }

    public void setSetPsw(boolean setPsw) {
        this.setPsw = setPsw;
    }

    public boolean isSetPayPsw() {
        return setPayPsw;
    }

    public void setSetPayPsw(boolean setPayPsw) {
        this.setPayPsw = setPayPsw;
    }
}

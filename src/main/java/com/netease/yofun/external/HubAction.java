package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Listener for hub results. A result of 0 means success.
 */
public interface HubAction {
    void onInit(int result, String reason);

    void onIsShowingSdkUi(boolean isShowingSdkUi);

    void onLogin(int result, String reason, UserInfo user);

    void onLogout(int code);

    void onPay(int result, String reason, PayInfo payInfo);

    void onQuit(boolean applied);

    void onSplash();
}

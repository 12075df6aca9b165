package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Login from the engine with a phone and an SMS code; the hub hears the login screen show and hide. */
public class SmsLoginTest extends AccountScreens {
    @Test
    public void loginWithPhoneAndSmsCodeReachesTheGameAndTheHub() throws Exception {
        acceptPrivacy();
        server.calls.clear();
        List<Boolean> sdkUi = new ArrayList<>();
        Api.getInstance().register(new HubAction() {
            @Override public void onIsShowingSdkUi(boolean showing) {
                sdkUi.add(showing);
            }

            @Override public void onInit(int result, String reason) { }
            @Override public void onLogin(int result, String reason, UserInfo user) { }
            @Override public void onLogout(int code) { }
            @Override public void onPay(int result, String reason, PayInfo payInfo) { }
            @Override public void onQuit(boolean applied) { }
            @Override public void onSplash() { }
        });
        loginWithCode("13800001234");
        String sent = UnityPlayer.sent.toString();
        assertTrue(sent, sent.startsWith("[{\"sendType\":\"Login_result\",\"sendCode\":0,"));
        LoginInfo info = UserManager.getInstance().getLoginInfo();
        assertTrue(sent, sent.contains(info.getGameUserToken()));
        assertTrue(server.calls.toString(), server.calls.contains("POST /api/v1/reg_user"));
        assertEquals(null, find(top(), "mumu_sdk_login_phone_input"));
        assertEquals("[true, false]", sdkUi.toString());
    }
}

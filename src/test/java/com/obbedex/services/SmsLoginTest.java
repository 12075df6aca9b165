package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** Login from the engine with a phone and an SMS code. */
public class SmsLoginTest extends AccountScreens {
    @Test
    public void loginWithPhoneAndSmsCodeReachesTheGameAndTheHub() throws Exception {
        acceptPrivacy();
        server.calls.clear();
        loginWithCode("13800001234");
        String sent = UnityPlayer.sent.toString();
        assertTrue(sent, sent.startsWith("[{\"sendType\":\"Login_result\",\"sendCode\":0,"));
        LoginInfo info = UserManager.getInstance().getLoginInfo();
        assertTrue(sent, sent.contains(info.getGameUserToken()));
        assertTrue(server.calls.toString(), server.calls.contains("POST /api/v1/reg_user"));
        assertEquals(null, find(top(), "mumu_sdk_login_phone_input"));
    }
}

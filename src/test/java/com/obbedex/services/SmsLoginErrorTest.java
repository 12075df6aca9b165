package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bilibili.snake.UnityAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import standin.MumuBackend;

/** A wrong or empty SMS code stays on the login screen. */
public class SmsLoginErrorTest extends AccountScreens {
    @Test
    public void wrongOrEmptyCodeShowsTheErrorAndSendsNothing() throws Exception {
        acceptPrivacy();
        UnityAgent.getInstance().login();
        settle();
        type("mumu_sdk_login_phone_input", "13800005678");
        tap("登录");
        assertEquals("请输入验证码", ((TextView) need("mumu_sdk_login_error")).getText().toString());
        tap("mumu_sdk_input_sms_btn");
        String code = MumuBackend.CODES.get("13800005678");
        type("mumu_sdk_login_code_input", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        tap("登录");
        assertEquals("验证码错误", ((TextView) need("mumu_sdk_login_error")).getText().toString());
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.isEmpty());
    }
}

package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import standin.MumuBackend;

/**
 * E4: the password reset by an SMS code from the password change page (a device the server does not
 * know registers first); the new one logs in, after a wrong one through a verification.
 */
public class ResetPasswordBySmsTest extends AccountScreens {
    private static final String PHONE = "13800006666";

    @Test
    public void passwordResetBySmsCodeLogsInWithThePassword() throws Exception {
        MumuBackend.byPhone(PHONE).password = "oldpass1";
        acceptPrivacy();
        loginWithCode(PHONE);
        openAccountSecurity();
        tapRow("登录密码");
        tap("通过手机验证码修改");
        type("mumu_sdk_login_phone_input", PHONE);
        // a device id the server has not registered: it answers so, and the button registers the device first
        UserManager.getInstance().saveDevice("md-unregistered", "key");
        tap("mumu_sdk_input_sms_btn");
        type("mumu_sdk_input_edittext", MumuBackend.CODES.get(PHONE));
        tap("下一步");
        type("mumu_sdk_edittext_layout_1/mumu_sdk_input_edittext", "newpass2");
        type("mumu_sdk_edittext_layout_2/mumu_sdk_input_edittext", "newpass2");
        tap("确认");
        await(() -> find(top(), "mumu_sdk_uc_message_list") != null); // back on the account security page
        assertEquals("newpass2", MumuBackend.byPhone(PHONE).password);

        UnityPlayer.sent.clear();
        UnityAgent.getInstance().logout();
        await(() -> !UnityPlayer.sent.isEmpty());
        UnityPlayer.sent.clear();
        UnityAgent.getInstance().login();
        settle();
        tap("mumu_sdk_login_option_password");
        type("mumu_sdk_login_phone_input", PHONE);
        type("mumu_sdk_login_password_input", "oldpass1");
        tap("登录");
        // after a wrong password, the sign-in asks for a verification first
        type("mumu_sdk_login_password_input", "newpass2");
        tap("登录");
        await(() -> find(top(), "mumu_sdk_verify_code_input") != null);
        type("mumu_sdk_verify_code_input", MumuBackend.VERIFY_CODES.get(MumuBackend.byPhone(PHONE).uid));
        tap("确定");
        await(() -> !UnityPlayer.sent.isEmpty());
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.get(0).startsWith("{\"sendType\":\"Login_result\",\"sendCode\":0,"));
    }
}

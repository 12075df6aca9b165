package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import standin.MumuBackend;

/** Quick sign-up from the sign-in page: the password twice, a phone bound, the new user id, the game. */
public class SignUpBindTest extends AccountScreens {
    private static final String FIRST = "mumu_sdk_edittext_layout_1/mumu_sdk_input_edittext";
    private static final String SECOND = "mumu_sdk_edittext_layout_2/mumu_sdk_input_edittext";

    @Test
    public void signUpBindsAPhoneShowsTheNewUserIdAndLogsIn() throws Exception {
        acceptPrivacy();
        UnityAgent.getInstance().login();
        settle();
        tap("快速注册");
        type(FIRST, "secret1");
        type(SECOND, "secret2");
        tap("生成账号");
        assertFalse("the passwords differ", server.calls.contains("POST /mumu/signUp"));
        type(SECOND, "secret1");
        tap("生成账号");
        await(() -> find(top(), "绑定") != null);
        type(FIRST, "13800005678");
        tap("mumu_sdk_input_sms_btn");
        String code = MumuBackend.CODES.get("13800005678");
        assertNotNull("no code sent", code);
        type(SECOND, code);
        tap("绑定");
        await(() -> find(top(), "mumu_sdk_user_id") != null);
        String shown = ((TextView) need("mumu_sdk_user_id")).getText().toString();
        assertTrue(shown, shown.startsWith("你的用户ID："));

        tap("进入游戏");
        await(() -> !UnityPlayer.sent.isEmpty());
        String sent = UnityPlayer.sent.toString();
        assertTrue(sent, sent.startsWith("[{\"sendType\":\"Login_result\",\"sendCode\":0,"));
        LoginInfo info = UserManager.getInstance().getLoginInfo();
        assertEquals("你的用户ID：" + info.getUid(), shown);
        assertEquals("13800005678", info.getMobile());
        assertTrue(sent, sent.contains(info.getGameUserToken()));
    }
}

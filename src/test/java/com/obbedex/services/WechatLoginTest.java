package com.obbedex.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import java.net.ServerSocket;

import org.junit.Test;

import standin.EngineHost;

/**
 * WeChat sign-in from the sign-in page: its QR code scanned, the new WeChat-only account skips the
 * phone binding after a confirmation and enters the game; unbinding its WeChat is only warned of.
 */
public class WechatLoginTest extends AccountScreens {
    @Test
    public void scannedWechatWithoutAPhoneSkipsBindingAndLogsIn() throws Exception {
        acceptPrivacy();
        UnityAgent.getInstance().login();
        settle();
        tap("微信登录");
        await(() -> find(top(), "mumu_sdk_wechat_qrcode") != null);
        // the server out of reach for a poll or two: the page keeps polling
        String server = System.getProperty("snake.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("snake.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        settle();
        System.setProperty("snake.server", server);
        EngineHost.scan(need("mumu_sdk_wechat_qrcode"));
        await(() -> find(top(), "暂不绑定") != null);
        tap("暂不绑定");
        assertNotNull(find(top(), "不绑定手机号，将以微信创建新账号登录，确定跳过吗？"));
        tap("确定");
        await(() -> find(top(), "进入游戏") != null);
        tap("进入游戏");
        await(() -> !UnityPlayer.sent.isEmpty());
        String sent = UnityPlayer.sent.toString();
        assertTrue(sent, sent.startsWith("[{\"sendType\":\"Login_result\",\"sendCode\":0,"));
        assertFalse(UserManager.getInstance().getLoginInfo().isBindMobile());

        openAccountSecurity();
        tapRow("微信账号");
        assertNotNull(find(top(), "mumu_sdk_subtitle"));
    }
}

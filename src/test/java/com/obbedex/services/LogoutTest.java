package com.obbedex.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** Logout from the engine through the hub and the SDK. */
public class LogoutTest extends AccountScreens {
    @Test
    public void logoutReachesTheGameAsBackToTitle() throws Exception {
        acceptPrivacy();
        loginWithCode("13800004444");
        UnityPlayer.sent.clear();
        UnityAgent.getInstance().logout();
        await(() -> !UnityPlayer.sent.isEmpty());
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.toString().contains("\"sendType\":\"Back_To_Title\""));
        assertFalse(UserManager.getInstance().getLoginInfo().isLogin());
    }
}

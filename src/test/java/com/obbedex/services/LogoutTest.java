package com.obbedex.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.activity.H5LaunchActivity;
import com.obbedex.services.view.FloatingBallManager;
import com.obbedex.services.external.hex.UserManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** Logout from the engine through the hub and the SDK; it closes the open user centre page. */
public class LogoutTest extends AccountScreens {
    @Test
    public void logoutReachesTheGameAsBackToTitle() throws Exception {
        acceptPrivacy();
        loginWithCode("13800004444");
        await(() -> android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance()) != null);
        FloatingBallManager.getInstance().getFloatingBall().getBallView().performBallClick();
        settle();
        assertTrue(open(H5LaunchActivity.class));
        UnityPlayer.sent.clear();
        UnityAgent.getInstance().logout();
        await(() -> !UnityPlayer.sent.isEmpty());
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.toString().contains("\"sendType\":\"Back_To_Title\""));
        assertFalse(UserManager.getInstance().getLoginInfo().isLogin());
        assertFalse(open(H5LaunchActivity.class));
    }

    private boolean open(Class<?> type) {
        return activities.stream().anyMatch(controller -> type.isInstance(controller.get()));
    }
}

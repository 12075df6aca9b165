package com.obbedex.services;

import static org.junit.Assert.assertNotNull;

import com.bilibili.snake.UnityAgent;

import org.junit.Test;

/** exitGame opens the SDK's quit dialog; confirming it exits. */
public class QuitDialogTest extends AccountScreens {
    @Test
    public void quitConfirmedExitsTheGame() throws Exception {
        acceptPrivacy();
        UnityAgent.getInstance().exitGame();
        settle();
        assertNotNull(find(top(), "确定要退出游戏吗？"));
        tapExits("退出");
    }
}

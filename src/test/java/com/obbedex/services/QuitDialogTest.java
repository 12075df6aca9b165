package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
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
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            tap("退出");
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}

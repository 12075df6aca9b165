package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bilibili.snake.UnityAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** Init shows the privacy prompt; accepting it reaches the game activity. */
public class PrivacyPromptTest extends AccountScreens {
    @Test
    public void initShowsPrivacyAndAcceptingReachesTheGame() throws Exception {
        assertEquals(null, UnityAgent.getInstance());
        assertNotNull(find(top(), "隐私政策"));
        tap("同意");
        assertNotNull("no game activity", UnityAgent.getInstance());
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.isEmpty());
    }
}

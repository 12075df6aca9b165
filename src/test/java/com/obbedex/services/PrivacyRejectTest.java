package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.core.MuMuApiImpl;

import org.junit.Test;

/** Rejecting the privacy prompt quits: init does not succeed, the game does not start and the app ends. */
public class PrivacyRejectTest extends AccountScreens {
    @Test
    public void rejectingPrivacyQuits() throws Exception {
        tapExits("不同意");
        assertEquals(null, UnityAgent.getInstance());
        assertFalse(MuMuApiImpl.getInstance().hasInitSuccess());
    }
}

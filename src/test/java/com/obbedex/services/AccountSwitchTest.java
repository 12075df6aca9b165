package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import com.netease.yofun.external.Api;

import org.junit.Test;

/**
 * A second login with another account is an account switch for the game; the login screen offers
 * the account signed in before.
 */
public class AccountSwitchTest extends AccountScreens {
    @Test
    public void secondLoginWithAnotherAccountSendsBackToTitle0() throws Exception {
        acceptPrivacy();
        loginWithCode("13800002222");
        UnityPlayer.sent.clear();
        // Switching account in the SDK opens its login screen again (the hub's login, as the user
        // centre does); the game's cached user differs from the new one.
        Api.getInstance().login(activities.get(activities.size() - 1).get());
        settle();
        tap("mumu_sdk_input_drop_view");
        tap("13800002222");
        assertEquals("13800002222", ((TextView) need("mumu_sdk_login_phone_input")).getText().toString());
        signInWithCode("13800003333");
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.get(0).startsWith("{\"sendType\":\"Back_To_Title\",\"sendCode\":0,"));
    }
}

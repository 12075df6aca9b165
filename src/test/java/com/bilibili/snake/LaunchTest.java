package com.bilibili.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.yofun.external.Api;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/** The launch chain; here the account SDK's backend fails its init (the privacy notice request). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void failedChannelInitStaysOnTheLaunchScreenAndTheSplashStartsTheGame() throws Exception {
        StandInServer.start().route("/mumu/fetchBanner", request -> "{\"code\":500,\"msg\":\"down\"}");
        UnityPlayer.sent.clear();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        for (int i = 0; i < 250 && UnityPlayer.sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[{\"sendType\":\"Sdk_Inited\",\"sendCode\":1,\"sendData\":\"\"}]", UnityPlayer.sent.toString());
        assertEquals(ASdk.SdkState.INIT_FAIL, ASdk.mSdkState);
        assertNull(shadowOf(permission).getNextStartedActivity());
        assertFalse(permission.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

package com.bilibili.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.UserInfo;
import com.obbedex.services.activity.MultiLaunchActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Engine calls on the game activity's agent, through Sdk, the channel SDK stand-in and the hub. */
@RunWith(RobolectricTestRunner.class)
public class UnityAgentTest {
    private UnityAgent agent;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        agent = UnityAgent.getInstance();
        UnityPlayer.sent.clear();
    }

    @Test
    public void payWithBadJsonAnswersPayResult1() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("channel-9");
        ((HubAction) Api.getInstance()).onLogin(0, "", user);
        for (int i = 0; i < 500 && UnityPlayer.sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.get(0).startsWith("{\"sendType\":\"Login_result\",\"sendCode\":0,"));
        UnityPlayer.sent.clear();
        agent.pay("{\"totalFee\":");
        assertEquals("[{\"sendType\":\"Pay_result\",\"sendCode\":1,\"sendData\":\"\"}]", UnityPlayer.sent.toString());
    }

    /**
     * The plug-in provides the quit dialog, so the game is not asked to show its own
     * (QuitDialogTest confirms it through to the exit).
     */
    @Test
    public void exitOpensTheChannelsQuitDialog() {
        agent.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", UnityPlayer.sent.toString());
        assertEquals(MultiLaunchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelIdIsTheChannelNumber() {
        assertEquals(59, agent.getChannelID());
    }
}

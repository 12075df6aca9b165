package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.obbedex.services.external.hex.HeartBeatManager;
import com.obbedex.services.heart.HeartBeatReceiver;

import org.junit.Test;

import standin.MumuBackend;

/** The heartbeat alarm while signed in. */
public class HeartbeatTest extends AccountScreens {
    @Test
    public void heartbeatPostsAndSchedulesTheNextAtTheServersTtl() throws Exception {
        acceptPrivacy();
        loginWithCode("13800006666");
        int before = MumuBackend.HEARTBEATS.get();
        MumuBackend.heartbeatTtl = 90;
        long now = System.currentTimeMillis();
        new HeartBeatReceiver().onReceive(app, new Intent("android.mumu.conn.HEART_BEAT_UPLOAD"));
        AlarmManager alarms = (AlarmManager) HeartBeatManager.getInstance().activity.getSystemService(Context.ALARM_SERVICE);
        await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null
                && shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime - now < 100000);
        assertEquals(before + 1, MumuBackend.HEARTBEATS.get());
        long at = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
        assertTrue(String.valueOf(at - now), at - now >= 90000 && at - now < 100000);
    }
}

package com.obbedex.services.heart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbedex.services.external.hex.HeartBeatManager;

/**
 * The heartbeat alarm: sends the heartbeat, whose answer schedules the next one (HeartBeatManager).
 */
public class HeartBeatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HeartBeatManager.getInstance().sendHeartBeat();
    }
}

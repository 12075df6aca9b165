/*
 * Stand-in for the channel SDK's game info (com.obratix.android.uo, not served by any registry):
 * the channel id, read from the app's string resource "channelid".
 */
package com.obratix.android.uo;

import android.app.ActivityThread;

import com.bilibili.snake.R;

public class BSGameInfo {
    private static BSGameInfo instance;

    public String channelId;

    public static BSGameInfo getInstance() {
        if (instance == null) {
            instance = new BSGameInfo();
            instance.channelId = ActivityThread.currentApplication().getString(R.string.channelid);
        }
        return instance;
    }
}

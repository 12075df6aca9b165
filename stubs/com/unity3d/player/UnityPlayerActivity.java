/*
 * Stand-in for the Unity engine's activity (com.unity3d.player.UnityPlayerActivity, part of the
 * engine's runtime, not served by any registry): it makes itself the engine's current activity;
 * there is no engine view to show.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}

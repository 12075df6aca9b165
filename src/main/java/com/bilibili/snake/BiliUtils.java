package com.bilibili.snake;

import android.app.Activity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Toasts over the game activity, from any thread.
 */
public class BiliUtils {
    public static void makeToast(final String text) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shown only in debug builds. */
    public static void makeToastDebug(String text) {
        if (BuildConfig.DEBUG) makeToast(text);
    }
}

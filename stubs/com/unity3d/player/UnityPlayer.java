/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer, part of the engine's
 * runtime, not served by any registry). There is no engine: UnitySendMessage prints each message as
 * a line "[engine] object.method(message)" and keeps the message text in sent, in order.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** The game activity, set when it is created. */
    public static Activity currentActivity;

    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String object, String method, String message) {
        sent.add(message);
        System.out.println("[engine] " + object + "." + method + "(" + message + ")");
    }
}

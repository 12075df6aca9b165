package com.bilibili.snake;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game activity as the engine bridge (UnityAgent) and the channel bridge (ASdk) see it.
 */
public abstract class BaseMainActivity extends UnityPlayerActivity {
    public abstract ISdk getSdk();

    public abstract void logout();

    public abstract void exitGame();
}

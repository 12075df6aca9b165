package com.bilibili.snake;

import android.content.Intent;
import android.os.Bundle;

/**
 * The game activity: hosts the engine, gives it its UnityAgent and hands every lifecycle step to
 * the channel bridge (Sdk).
 */
public class MainActivity extends BaseMainActivity {
    private ISdk mSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSdk = new Sdk(this);
        new UnityAgent(this);
        // initialize() first: Sdk.onCreate may already post to the handler it creates.
        mSdk.initialize();
        mSdk.onCreate(savedInstanceState);
    }

    @Override
    public ISdk getSdk() {
        return mSdk;
    }

    @Override
    public void logout() {
        mSdk.logout();
    }

    @Override
    public void exitGame() {
        mSdk.exitGame();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdk.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSdk.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mSdk.onDestroy();
        super.onDestroy();
    }
}

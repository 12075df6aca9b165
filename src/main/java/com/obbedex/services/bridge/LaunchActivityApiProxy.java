package com.obbedex.services.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbedex.services.external.hex.ActivityApi;
import com.obbedex.services.external.hex.ActivityLifecycleDelegate;
import com.obbedex.services.external.hex.DelegateActivity;

/**
 * Hands an SDK activity's lifecycle to the screen it runs (the SDK in the app; the shared SDK of
 * the device is not present).
 */
public class LaunchActivityApiProxy extends ActivityLifecycleDelegate {
    private final ActivityApi api;

    public LaunchActivityApiProxy(Activity activity, ActivityApi api) {
        this.api = api;
    }

    @Override
    public boolean finish(DelegateActivity activity) {
        return api.finish(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, DelegateActivity activity) {
        api.onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public boolean onBackPressed(DelegateActivity activity) {
        return api.onBackPressed(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        api.onCreate(savedInstanceState, activity);
    }

    @Override
    public void onDestroy(DelegateActivity activity) {
        api.onDestroy(activity);
    }

    @Override
    public void onLowMemory(DelegateActivity activity) {
        api.onLowMemory(activity);
    }

    @Override
    public void onNewIntent(Intent intent, DelegateActivity activity) {
        api.onNewIntent(intent, activity);
    }

    @Override
    public void onPause(DelegateActivity activity) {
        api.onPause(activity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, DelegateActivity activity) {
        api.onRestoreInstanceState(savedInstanceState, activity);
    }

    @Override
    public void onResume(DelegateActivity activity) {
        api.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, DelegateActivity activity) {
        api.onSaveInstanceState(outState, activity);
    }

    @Override
    public void onStart(DelegateActivity activity) {
        api.onStart(activity);
    }

    @Override
    public void onStop(DelegateActivity activity) {
        api.onStop(activity);
    }
}

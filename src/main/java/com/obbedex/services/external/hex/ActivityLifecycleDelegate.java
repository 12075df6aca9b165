package com.obbedex.services.external.hex;

import android.content.Intent;
import android.os.Bundle;

/**
 * What a DelegateActivity hands its lifecycle to. Every call does nothing here; finish and back
 * return true when the delegate took them.
 */
public abstract class ActivityLifecycleDelegate {
    public boolean finish(DelegateActivity activity) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, DelegateActivity activity) {
    }

    public boolean onBackPressed(DelegateActivity activity) {
        return false;
    }

    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
    }

    public void onDestroy(DelegateActivity activity) {
    }

    public void onLowMemory(DelegateActivity activity) {
    }

    public void onNewIntent(Intent intent, DelegateActivity activity) {
    }

    public void onPause(DelegateActivity activity) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, DelegateActivity activity) {
    }

    public void onResume(DelegateActivity activity) {
    }

    public void onSaveInstanceState(Bundle outState, DelegateActivity activity) {
    }

    public void onStart(DelegateActivity activity) {
    }

    public void onStop(DelegateActivity activity) {
    }
}

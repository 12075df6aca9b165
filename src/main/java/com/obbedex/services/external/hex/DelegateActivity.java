/*
 * Sends each lifecycle callback of an Activity to an ActivityLifecycleDelegate that the subclass
 * supplies, and passes the activity itself along. The delegate is created once in the constructor.
 * Java runs superclass constructors first, so createDelegate runs before the subclass's field
 * initializers and constructor body and must not rely on them. For finish and onBackPressed the
 * delegate is asked first, and a true result skips the platform default. Every other hook runs the
 * platform implementation first and then tells the delegate.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 可配置的代理模式的activity基类
 */
public abstract class DelegateActivity extends Activity {

    /**
     * Final and never null-checked, so createDelegate must return a non-null delegate or the first
     * forwarded callback throws NullPointerException.
     */
    protected final ActivityLifecycleDelegate delegate;


    public DelegateActivity() {
        super();
        delegate = createDelegate();
    }

    public abstract ActivityLifecycleDelegate createDelegate();

    @Override
    public void finish() {
        // A true return skips Activity.finish, so this call does not close the activity.
        if (delegate.finish(this)) {
            return;
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onBackPressed() {
        if (delegate.onBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity.onCreate must run first; the platform requires the super call, and it restores
        // window state before the delegate sees the bundle.
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.onNewIntent(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        delegate.onRestoreInstanceState(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume(this);
    }


    /**
     * The two-argument hook reaches this one through its super call, so only the plain bundle
     * reaches the delegate; the persistent bundle is not passed on.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.onStop(this);
    }
}

package com.obbedex.services.external.hex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The login screen: its pages' main-thread and worker handlers.
 */
public class LoginLauncher extends ActivityApi {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;

    public LoginLauncher(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        super.onCreate(savedInstanceState, activity);
        if (savedInstanceState == null) {
            showFragment(new SignInUpFragment(), activity);
        }
    }

    /**
     * The sign-up flow ended with no account to sign in with (one it made signs in through
     * LoginHelper.finishLogin): the login is cancelled and the screen closes.
     */
    public void complete(Activity activity) {
        cancelLogin(ResourceUtil2.getString("string", "mumu_sdk_login_cancel"), activity);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("mumu-login");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }
}

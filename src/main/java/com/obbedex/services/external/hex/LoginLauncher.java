package com.obbedex.services.external.hex;

import android.app.Activity;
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

    /**
     * The sign-up flow is done and nothing is left to sign in with: the login screen closes.
     */
    public void complete(Activity activity) {
        // FILL: sign in with the account just made when the flow holds one, else cancel the login.
        activity.finish();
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

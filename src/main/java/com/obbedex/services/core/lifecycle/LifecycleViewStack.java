package com.obbedex.services.core.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The game activity the SDK's views (floating ball, dialogs) hang on.
 */
public class LifecycleViewStack {
    private WeakReference<Activity> activity;

    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void detachActivity(Activity activity) {
        if (this.activity != null && this.activity.get() == activity) this.activity = null;
    }

    public void destroy() {
        // No SDK view is left to remove: quit dismisses the floating ball before this.
        activity = null;
    }
}

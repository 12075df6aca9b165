package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obbedex.services.core.MuMuApiImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes the live activities of a class, by name.
 */
public final class ActivityCloser {
    private static final List<Activity> LIVE = new ArrayList<>();
    private static boolean watching;

    private ActivityCloser() {
    }

    public static void finish(String className) {
        watch();
        for (Activity activity : new ArrayList<>(LIVE)) {
            if (activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    /**
     * Only activities created after the first call are known: the SDK's init makes it.
     */
    public static void watch() {
        Application app = MuMuApiImpl.getApplication();
        if (watching || app == null) return;
        watching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { LIVE.add(a); }
            public void onActivityDestroyed(Activity a) { LIVE.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }
}

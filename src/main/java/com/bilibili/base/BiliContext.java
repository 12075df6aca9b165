package com.bilibili.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * The app's start time and its activities: attachApplication runs first thing in the app's
 * attachBaseContext, and from then on every activity's lifecycle is counted here.
 */
public final class BiliContext {
    private static long sStartElapsedRealtime;
    private static int sActivityCount;
    private static int sStartedCount;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static String sLastActivityName;

    private BiliContext() {
    }

    public static void attachApplication(Application app) {
        sStartElapsedRealtime = SystemClock.elapsedRealtime();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivityCount++;
                sLastActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
                sLastActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivityCount--;
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** SystemClock.elapsedRealtime() when attachApplication ran, 0 before. */
    public static long getStartElapsedRealtime() {
        return sStartElapsedRealtime;
    }

    /** True while at least one activity is started. */
    public static boolean isVisible() {
        return sStartedCount > 0;
    }

    /** The last resumed activity that is not destroyed, else null. */
    public static Activity topActivitiy() {
        return sTopActivity.get();
    }

    /** Class name of the last created or resumed activity, null before any. */
    public static String lastActivityName() {
        return sLastActivityName;
    }

    /** Activities created and not yet destroyed. */
    public static int activityCount() {
        return sActivityCount;
    }
}

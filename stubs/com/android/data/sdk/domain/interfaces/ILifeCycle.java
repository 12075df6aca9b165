/*
 * Stand-in for com.android.data.sdk.domain.interfaces.ILifeCycle of the vendor data collection
 * SDK (not served): the app-lifecycle calls a host forwards.
 */
package com.android.data.sdk.domain.interfaces;

import android.app.Activity;

public interface ILifeCycle {
    void appDestroy(Activity activity);

    void appOffline(Activity activity);

    void appOnline(Activity activity);

    void stop(Activity activity);
}

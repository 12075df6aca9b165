/*
 * Stand-in for com.android.data.sdk.utils.LogUtils of the vendor data collection SDK (not
 * served): to android.util.Log.
 */
package com.android.data.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "DataSdk";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printExceptionStackTrace(Throwable e) {
        Log.e(TAG, "", e);
    }
}

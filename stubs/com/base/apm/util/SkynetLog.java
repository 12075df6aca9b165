/*
 * Stand-in for com.base.apm.util.SkynetLog of the Skynet monitoring framework (not served): to
 * android.util.Log.
 */
package com.base.apm.util;

import android.util.Log;

public class SkynetLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

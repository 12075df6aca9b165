/*
 * Stand-in for the vendor common library's logger (com.base.commonlib, not served): android.util.Log.
 */
package com.base.commonlib.logger;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("Logger", msg);
    }

    public static void e(Throwable throwable, String msg) {
        Log.e("Logger", msg, throwable);
    }
}

package com.obbedex.services.external.hex;

import android.util.Log;

/**
 * The SDK's log: its parts joined by spaces, a throwable with its stack. Debug lines are written
 * only after setDebug(true); errors always.
 */
public final class Logger2 {
    private static final String TAG = "MuMuSDK";
    private static volatile boolean debug;

    private Logger2() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            }
        }
        return sb.toString();
    }

    public static void log(Object... parts) {
        if (debug) Log.d(TAG, join(parts));
    }

    public static void debug(Object... parts) {
        log(parts);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void info(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void warn(Object... parts) {
        Log.w(TAG, join(parts));
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void logError(Object... parts) {
        error(parts);
    }

    public static void exception(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }
}

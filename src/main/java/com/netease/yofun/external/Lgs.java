package com.netease.yofun.external;

import android.util.Log;

/**
 * The hub's log. Arguments are joined with spaces, a Throwable as its stack trace. v and d print
 * only in debug mode.
 */
public final class Lgs {
    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void v(Object... args) {
        if (debug) Log.v("yofun", text(args));
    }

    public static void d(Object... args) {
        if (debug) Log.d("yofun", text(args));
    }

    public static void e(Object... args) {
        Log.e("yofun", text(args));
    }

    private static String text(Object[] args) {
        StringBuilder out = new StringBuilder();
        for (Object arg : args) {
            if (out.length() > 0) out.append(' ');
            out.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return out.toString();
    }
}

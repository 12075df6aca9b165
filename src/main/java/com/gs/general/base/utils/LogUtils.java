package com.gs.general.base.utils;

import android.util.Log;

public class LogUtils {
    public static void logNetErrorData(String code, String message) {
        Log.w("GeneralNet", "request failed: " + code + " " + message);
    }
}

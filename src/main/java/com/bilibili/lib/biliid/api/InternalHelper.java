/*
 * Holds process-wide values that EnvironmentManager.init fills in and exposes them through static
 * getters. Every public method first checks the init flag and throws IllegalStateException if init
 * has not run. The logging methods write to Logcat only when init was given the debug flag.
 */
package com.bilibili.lib.biliid.api;

import android.content.Context;
import android.util.Log;

public class InternalHelper {
    private InternalHelper() {
    }

    /**
     * Set by EnvironmentManager.init after the other fields; every public method below checks it
     * before doing anything.
     */
    static boolean isEnvironmentManagerInit;

    static boolean mIsMainProcess;
    static Context mAppContext;
    static String mAppId;
    static int mAppVersionCode;
    static String mProcessName;
    static boolean mDebug;

    private static void requireEnvironmentManagerInit() {
        if (!isEnvironmentManagerInit) {
            throw new IllegalStateException("Init EnvironmentManager first");
        }
    }

    public static Context getAppContext() {
        requireEnvironmentManagerInit();
        return mAppContext;
    }

    public static boolean isMainProcess() {
        requireEnvironmentManagerInit();
        return mIsMainProcess;
    }

    public static int getAppVersionCode() {
        requireEnvironmentManagerInit();
        return mAppVersionCode;
    }

    public static String getProcessName() {
        requireEnvironmentManagerInit();
        return mProcessName;
    }

    /**
     * Throws before init like the getters, even though it only logs.
     */
    public static void loge(String tag, String msg) {
        requireEnvironmentManagerInit();
        if (mDebug) {
            Log.e(tag, msg);
        }
    }

    public static void logv(String tag, String msg) {
        requireEnvironmentManagerInit();
        if (mDebug) {
            Log.v(tag, msg);
        }
    }

    public static String getAppId() {
        requireEnvironmentManagerInit();
        return mAppId;
    }
}

package com.bilibili.lib.blcrash;

import java.util.Map;

/**
 * Told of a crash once its tombstone is written; crashData is the report data built from it.
 */
public interface ICrashCallback {
    void onCrash(String logPath, String emergency, Map<String, String> crashData) throws Exception;
}

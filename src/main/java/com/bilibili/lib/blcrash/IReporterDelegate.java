package com.bilibili.lib.blcrash;

import android.app.Activity;

import java.util.Map;

/**
 * The app side of crash reports: where a report goes, and the app state put into it.
 */
public interface IReporterDelegate {
    void report(Map<String, String> data);

    boolean isVisible();

    Activity topActivity();

    String lastActivityName();

    int activityCount();
}

/*
 * Stand-in for com.android.data.sdk.api.BaseContext of the vendor data collection SDK (not
 * served): the SDK's shared state (the timer index, counted per lifecycle event here; the indexes
 * of the last online/offline; the relative apps list as JSON text).
 */
package com.android.data.sdk.api;

public class BaseContext {
    private static final BaseContext INSTANCE = new BaseContext();
    private int timerIndex;
    private int onlineIndex;
    private int offlineIndex;
    private String relativeAppsString;

    public static BaseContext getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        timerIndex = 0;
        onlineIndex = 0;
        offlineIndex = 0;
    }

    public synchronized void tick() {
        timerIndex++;
    }

    public synchronized int getTimerIndex() {
        return timerIndex;
    }

    public synchronized int getOnlineIndex() {
        return onlineIndex;
    }

    public synchronized void setOnlineIndex(int onlineIndex) {
        this.onlineIndex = onlineIndex;
    }

    public synchronized int getOfflineIndex() {
        return offlineIndex;
    }

    public synchronized void setOfflineIndex(int offlineIndex) {
        this.offlineIndex = offlineIndex;
    }

    public synchronized String getRelativeAppsString() {
        return relativeAppsString;
    }

    public synchronized void setRelativeAppsString(String relativeAppsString) {
        this.relativeAppsString = relativeAppsString;
    }
}

package com.bilibili.lib.biliid.internal.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The environment values in the app's own preferences ("bili_env_prefs"). A missing string reads
 * as null, a missing number as 0. Keys of saveValue are kept apart from the named values.
 */
public class EnvironmentPrefHelper {
    private final SharedPreferences mPrefs;

    public EnvironmentPrefHelper(Context context) {
        mPrefs = context.getSharedPreferences("bili_env_prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }

    private String get(String key) {
        return mPrefs.getString(key, null);
    }

    private void put(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public long getFirstRunTimeFromPrefs() {
        return mPrefs.getLong("persist.c.bl.fts", 0);
    }

    public void saveFirstRunTimeToPrefs(long firstRunTime) {
        mPrefs.edit().putLong("persist.c.bl.fts", firstRunTime).apply();
    }

    public int getFirstInstallVersion() {
        return mPrefs.getInt("persist.c.bl.fiv", 0);
    }

    public void setFirstInstallVersion(int version) {
        mPrefs.edit().putInt("persist.c.bl.fiv", version).apply();
    }

    public boolean isInstalled() {
        return mPrefs.getBoolean("persist.c.bl.installed", false);
    }

    public void setInstalled() {
        mPrefs.edit().putBoolean("persist.c.bl.installed", true).apply();
    }

    public String getBuvid() {
        return get("persist.c.bl.buvid");
    }

    public void setBuvid(String buvid) {
        put("persist.c.bl.buvid", buvid);
    }

    public String getBuvidBackup() {
        return get("persist.c.bl.buvid.backup");
    }

    public void setBuvidBackup(String buvidBackup) {
        put("persist.c.bl.buvid.backup", buvidBackup);
    }

    public String getBuvid2() {
        return get("persist.c.bl.buvid2");
    }

    public void setBuvid2(String buvid2) {
        put("persist.c.bl.buvid2", buvid2);
    }

    public String getGuid() {
        return get("persist.c.bl.guid");
    }

    public void setGuid(String guid) {
        put("persist.c.bl.guid", guid);
    }

    public String getAndroidId() {
        return get("persist.c.bl.androidid");
    }

    public void setAndroidId(String androidId) {
        put("persist.c.bl.androidid", androidId);
    }

    public String getImei() {
        return get("persist.c.bl.imei");
    }

    public void setImei(String imei) {
        put("persist.c.bl.imei", imei);
    }

    public String getBuvidLocal() {
        return get("persist.c.bl.buvid.local");
    }

    public void setBuvidLocal(String buvidLocal) {
        put("persist.c.bl.buvid.local", buvidLocal);
    }

    public String getBuvidServer() {
        return get("persist.c.bl.buvid.server");
    }

    public void setBuvidServer(String buvidServer) {
        put("persist.c.bl.buvid.server", buvidServer);
    }

    public String getValue(String key) {
        return get("persist.value." + key);
    }

    public void saveValue(String key, String value) {
        put("persist.value." + key, value);
    }
}

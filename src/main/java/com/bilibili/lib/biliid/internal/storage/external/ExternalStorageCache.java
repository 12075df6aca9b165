package com.bilibili.lib.biliid.internal.storage.external;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values of PersistEnv, read from shared storage on first use and written back on each set.
 * A missing value reads as "" (0 for numbers); setting null removes it. Keys of saveValue are
 * kept apart from the named values.
 */
public class ExternalStorageCache {

    private static PersistEnv sContent;
    private static boolean sHasPersistEnv;

    private static PersistEnv content() {
        if (sContent == null) {
            sContent = PersistEnv.read();
            sHasPersistEnv = sContent != null;
            if (sContent == null) {
                sContent = new PersistEnv(new JSONObject());
            }
        }
        return sContent;
    }

    private static synchronized String get(String key) {
        return content().values.optString(key, "");
    }

    private static synchronized void put(String key, Object value) {
        try {
            content().values.put(key, value);
        } catch (JSONException ignore) {
        }
        sContent.write();
    }

    /** Whether shared storage held values when they were first read. */
    public static synchronized boolean hasPersistEnv() {
        content();
        return sHasPersistEnv;
    }

    public static synchronized long getFts() {
        return content().values.optLong("fts");
    }

    public static void setFts(long fts) {
        put("fts", fts);
    }

    public static synchronized int getFirstInstallVersion() {
        return content().values.optInt("first_install_version");
    }

    public static void setFirstInstallVersion(int version) {
        put("first_install_version", version);
    }

    public static String getBuvid() {
        return get("buvid");
    }

    public static void setBuvid(String buvid) {
        put("buvid", buvid);
    }

    public static String getBuvidBackup() {
        return get("buvid_backup");
    }

    public static void setBuvidBackup(String buvidBackup) {
        put("buvid_backup", buvidBackup);
    }

    public static String getBuvid2() {
        return get("buvid2");
    }

    public static void setBuvid2(String buvid2) {
        put("buvid2", buvid2);
    }

    public static String getGuid() {
        return get("guid");
    }

    public static void setGuid(String guid) {
        put("guid", guid);
    }

    public static String getAndroidId() {
        return get("android_id");
    }

    public static void setAndroidId(String androidId) {
        put("android_id", androidId);
    }

    public static String getImei() {
        return get("imei");
    }

    public static void setImei(String imei) {
        put("imei", imei);
    }

    public static String getDid() {
        return get("did");
    }

    public static void setDid(String did) {
        put("did", did);
    }

    public static String getBuvidLocal() {
        return get("buvid_local");
    }

    public static void setBuvidLocal(String buvidLocal) {
        put("buvid_local", buvidLocal);
    }

    public static String getBuvidServer() {
        return get("buvid_server");
    }

    public static void setBuvidServer(String buvidServer) {
        put("buvid_server", buvidServer);
    }

    public static String getValue(String key) {
        return get("value." + key);
    }

    public static void saveValue(String key, String value) {
        put("value." + key, value);
    }
}

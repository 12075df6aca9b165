package com.obbedex.services.external.hex;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.data.bean.LoginInfo;

/**
 * Holds the one login of the SDK: the app's id and key from init, the signed-in session, the
 * account info of its user and the registered device. Kept in memory and in the "mumu_sdk_user"
 * preferences, so a restart finds the last login.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private static final Gson GSON = new Gson();
    private static boolean debug;
    private static String appId;
    private static String appKey;

    private LoginInfo loginInfo;
    private UserInfo2 userInfo;
    private String deviceId;
    private boolean loaded;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static void init(boolean debugEnv, String id, String key) {
        debug = debugEnv;
        appId = id;
        appKey = key;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isReleaseEnv() {
        return !debug;
    }

    public static String getSdkEnv() {
        return debug ? "test" : "release";
    }

    public static String getSdkVersion() {
        return "3.2.49";
    }

    private SharedPreferences prefs() {
        Context context = MuMuApiImpl.getApplication();
        return context == null ? null : context.getSharedPreferences("mumu_sdk_user", Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        SharedPreferences prefs = prefs();
        if (loaded || prefs == null) return;
        loaded = true;
        loginInfo = GSON.fromJson(prefs.getString("login_info", null), LoginInfo.class);
        userInfo = GSON.fromJson(prefs.getString("user_info", null), UserInfo2.class);
        deviceId = prefs.getString("device_id", null);
    }

    private void store(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(key, value == null ? null : value instanceof String ? (String) value : GSON.toJson(value)).apply();
    }

    public synchronized LoginInfo getLoginInfo() {
        load();
        return loginInfo;
    }

    public synchronized void saveLoginInfo(LoginInfo info) {
        load();
        loginInfo = info;
        store("login_info", info);
    }

    public boolean isLoggedIn() {
        LoginInfo info = getLoginInfo();
        return info != null && info.isLogin();
    }

    public int getCurrentUid() {
        LoginInfo info = getLoginInfo();
        return info == null ? 0 : info.getUid();
    }

    public int getCurrentKey() {
        return getCurrentUid();
    }

    public String getUserId() {
        return String.valueOf(getCurrentUid());
    }

    public String getToken() {
        LoginInfo info = getLoginInfo();
        return info == null ? null : info.getToken();
    }

    public String getCurrentToken() {
        return getToken();
    }

    /**
     * Null while nobody is signed in.
     */
    public UserCredentials getCredentials() {
        LoginInfo info = getLoginInfo();
        return info == null ? null : new UserCredentials(String.valueOf(info.getUid()), info.getToken());
    }

    /**
     * The account info kept for uid, or null when it is not the one kept.
     */
    public synchronized UserInfo2 getUserInfo(int uid) {
        load();
        return userInfo != null && userInfo.getUid() == uid ? userInfo : null;
    }

    public synchronized void setUserInfo(UserInfo2 info) {
        load();
        userInfo = info;
        store("user_info", info);
    }

    public void saveUserInfo(UserInfo2 info) {
        setUserInfo(info);
    }

    public void saveUserAccount(UserInfo2 info) {
        setUserInfo(info);
    }

    public synchronized void saveDevice(String id, String key) {
        load();
        deviceId = id;
        store("device_id", id);
        store("device_key", key);
    }

    public synchronized String getDeviceId() {
        load();
        return deviceId;
    }
}

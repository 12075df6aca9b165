package com.obbedex.services.external.hex;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbedex.services.core.MuMuApiImpl;

import java.util.ArrayList;

/**
 * The SDK's small saved settings: the privacy notice last agreed to, the floating ball's tips,
 * the login inputs' history.
 */
public final class FeatureFlags {
    private static final String FILE = "mumu_sdk_flags";

    private FeatureFlags() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(MuMuApiImpl.getApplication());
    }

    public static long getPrivacyShowTime() {
        return prefs().getLong("privacy_show_time", 0L);
    }

    public static void setPrivacyShowTime(long time) {
        prefs().edit().putLong("privacy_show_time", time).apply();
    }

    /**
     * Which local services ServiceStarter runs.
     */
    public static int getServiceFlag() {
        return prefs().getInt("service_flag", 0);
    }

    public static boolean isTipsEnabled() {
        return prefs().getBoolean("tips_enabled", true);
    }

    public static boolean isLockTipsEnabled() {
        return prefs().getBoolean("lock_tips_enabled", true);
    }

    public static boolean isSkipHideConfirm() {
        return prefs().getBoolean("skip_hide_confirm", false);
    }

    public static void setSkipHideConfirm(boolean skip) {
        prefs().edit().putBoolean("skip_hide_confirm", skip).apply();
    }

    /**
     * The accounts or phones typed on a login page of the given type, latest first.
     */
    public static ArrayList<String> loadHistory(Context context, int type) {
        ArrayList<String> list = new Gson().fromJson(prefs(context).getString("history_" + type, null),
                new TypeToken<ArrayList<String>>() { }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static void saveHistory(Context context, int type, ArrayList history) {
        prefs(context).edit().putString("history_" + type, new Gson().toJson(history)).apply();
    }

    /**
     * Settings carried by a sign-up answer.
     */
    public static void save(LoginEnvelope envelope) {
        update(envelope);
    }

    /**
     * Settings carried by a login answer.
     */
    public static void update(LoginEnvelope envelope) {
        // A login answer here carries no flags (LoginEnvelope has none): nothing to keep.
    }
}

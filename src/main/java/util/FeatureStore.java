package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.yofun.external.Api;

import java.util.Map;

/**
 * Keeps the client features the hub's config sends, in prefs "netease_yofun_feature".
 */
public final class FeatureStore {
    /** A null map changes nothing. */
    public static void save(Map<String, String> features) {
        if (features == null) return;
        SharedPreferences.Editor editor = Api.getInstance().getApplication()
                .getSharedPreferences("netease_yofun_feature", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> feature : features.entrySet()) {
            editor.putString(feature.getKey(), feature.getValue());
        }
        editor.apply();
    }
}

/*
 * Decides whether the stored config can be reused or must be fetched again, then turns the outcome
 * into the codes each public method returns. Every public method goes through loadConfig. It reads
 * the saved values from SharedPreferences and either answers from them at once or runs device
 * setup followed by a config GET through ConfigFetchCallback. The response is written back into
 * that same ConfigState and its preferences. The public methods differ only in the forced and sign
 * flags they pass and in how they map the ConfigCallback result onto a ResultCallback.
 */
package hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import util.SignatureUtil;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.Lgs;
import com.netease.yofun.network.data.ConfigResponse;

public class ConfigManager {
    /**
     * Passes the sign flag to device setup. A zero result becomes 9006 when payEnabled is true and
     * 0 otherwise, always with an empty message; failures keep their code and message.
     */
    public static void fetchConfig(final UserRegistrar.ResultCallback resultCallback) {
        ConfigManager.loadConfig(false, true, new ConfigManager.ConfigCallback() {
            @Override
            public void onConfig(int result, String errorMessage, ConfigState state) {
                if (result == 0) {
                    if (resultCallback != null) {
                        resultCallback.onResult(
                                state.payEnabled
                                        ? 9006
                                        : 0,
                                ""
                        );
                    }
                } else if (resultCallback != null) {
                    resultCallback.onResult(result, errorMessage);
                }
            }
        });
    }

    /**
     * Always goes to the network, because forced skips the stored-config shortcut and also makes
     * device setup register again even when an id and key are saved.
     */
    public static void fetchConfigForced(ConfigCallback configCallback) {
        ConfigManager.loadConfig(true, false, configCallback);
    }

    /**
     * ensureSign only controls the local check here; loadConfig gets both flags false. After a
     * successful load the checks run in order: the login flag first (9006), then, only when
     * ensureSign is true, the package signature (9007 with an empty message), and otherwise 0.
     */
    public static void fetchWithSignature(
            final boolean ensureSign,
            final UserRegistrar.ResultCallback resultCallback
    ) {
        ConfigManager.loadConfig(false, false, new ConfigManager.ConfigCallback() {
            @Override
            public void onConfig(final int result, final String
                    errorMessage, final ConfigManager.ConfigState state) {
                if (resultCallback == null) {
                    return;
                }
                if (result != 0) {
                    resultCallback.onResult(result, errorMessage);
                    return;
                }

                if (state.loginEnabled) {
                    resultCallback.onResult(9006, errorMessage);
                    return;
                }

                if (ensureSign && !SignatureUtil.verify(state.pkgSign)) {
                    Lgs.e("signature error!");
                    resultCallback.onResult(
                            9007, "" );
                    return;
                }

                resultCallback.onResult(0, "");
            }
        });
    }

    /**
     * Example: a stored sign and app id that are both non-empty, with both flags false, make
     * isUsable true, so the callback runs synchronously with code 0 and no request is sent.
     * Otherwise the same state object travels through ConfigFetchCallback so the response can
     * overwrite it.
     */
    private static void loadConfig(
            final boolean forced,
            final boolean ensureSign,
            final ConfigCallback callback
    ) {
        final ConfigState state = new ConfigState().loadFromPrefs();
        // use the stored config unless a refresh is forced or it is incomplete
        if (!forced && state.isUsable()) {
            if (callback != null) {
                callback.onConfig(0, "", state);
            }
            return;
        }
        DeviceManager.ensureDevice(forced, ensureSign,
                new ConfigFetchCallback(state, callback, forced));
    }

    /**
     * Success is reported as 0 with an empty message, dropping any text; failures pass through
     * unchanged.
     */
    public static void refreshConfig(final UserRegistrar.ResultCallback callback) {
        ConfigManager.loadConfig(false, false, new ConfigManager.ConfigCallback() {
            @Override
            public void onConfig(final int result,
                                 final String message, final ConfigManager.ConfigState state) {
                if (callback == null) {
                    return;
                }
                int code;
                String text;
                if (result == 0) {
                    code = 0;
                    text = "";
                } else {
                    code = result;
                    text = message;
                }
                callback.onResult(code, text);
            }
        });
    }

    /**
     * Same as fetchConfigForced, except that device setup is asked for the sign flag.
     */
    public static void refreshConfigForced(final ConfigManager.ConfigCallback callback) {
        ConfigManager.loadConfig(true, true, callback);
    }

    public interface ConfigCallback {
        void onConfig(int resultcode, String dockerReason, ConfigState configState);
    }

    /**
     * Mirrors five preference keys. The defaults are empty strings and true flags, which are also
     * what clearStored writes, so a cleared store loads back as a state that isUsable rejects.
     */
    public static final class ConfigState {
        String pkgSign = "";
        String appId = "";
        String appKey = "";
        boolean loginEnabled = true;
        boolean payEnabled = true;

        /**
         * Each key is written through its own editor and apply, so the five writes are separate
         * asynchronous commits.
         */
        public static void clearStored() {
            SharedPreferences pref = Api.getInstance()
                    .getApplication().getSharedPreferences("netease_yofun_s_config", Context.MODE_PRIVATE);
            pref.edit().putString("netease_yofun_s_config_sign", "").apply();
            pref.edit().putBoolean("netease_yofun_s_config_login", true).apply();
            pref.edit().putBoolean("netease_yofun_s_config_pay", true).apply();
            pref.edit().putString("netease_yofun_s_app_id", "").apply();
            pref.edit().putString("netease_yofun_s_app_key", "").apply();
        }

        /**
         * Reads getForbidden without a null check, so ConfigSuccess calls it only after confirming
         * that block exists.
         */
        public void applyResponse(ConfigResponse cfg) {
            this.pkgSign = TextUtils.join("\\|", cfg.getPkgSign());
            this.appId = cfg.getAppId();
            this.appKey = cfg.getAppKey();
            this.payEnabled = cfg.getForbidden().isPayment();
            this.loginEnabled = cfg.getForbidden().isLogin();

            SharedPreferences pref = Api.getInstance()
                    .getApplication().getSharedPreferences("netease_yofun_s_config", Context.MODE_PRIVATE);
            pref.edit().putString("netease_yofun_s_config_sign", this.pkgSign).apply();
            pref.edit().putBoolean("netease_yofun_s_config_login", this.loginEnabled).apply();
            pref.edit().putBoolean("netease_yofun_s_config_pay", this.payEnabled).apply();
            pref.edit().putString("netease_yofun_s_app_id", this.appId).apply();
            pref.edit().putString("netease_yofun_s_app_key", this.appKey).apply();
        }

        /**
         * Needs both an app id and an app key; unlike isUsable, it ignores the sign and the flags.
         */
        public boolean hasCredentials() {
            return !TextUtils.isEmpty(this.appId)
                    && !TextUtils.isEmpty(this.appKey);
        }

        /**
         * True only when the sign and app id are non-empty and both flags are false; the app key
         * is not checked here.
         */
        public boolean isUsable() {
            return (!TextUtils.isEmpty(this.pkgSign)
                    && !TextUtils.isEmpty(this.appId)
                    && !this.loginEnabled) && !this.payEnabled;
        }

        /**
         * The current field values act as defaults for missing keys, so on a fresh object an
         * absent key keeps its field default. Returns this so calls can be chained.
         */
        public ConfigState loadFromPrefs() {
            SharedPreferences pref = Api.getInstance()
                    .getApplication().getSharedPreferences("netease_yofun_s_config", Context.MODE_PRIVATE);
            this.pkgSign = pref.getString("netease_yofun_s_config_sign", this.pkgSign);
            this.loginEnabled = pref.getBoolean("netease_yofun_s_config_login",
                    this.loginEnabled);
            this.payEnabled = pref.getBoolean("netease_yofun_s_config_pay",
                    this.payEnabled);
            this.appId = pref.getString("netease_yofun_s_app_id", this.appId);
            this.appKey = pref.getString("netease_yofun_s_app_key", this.appKey);
            return this;
        }

    }
}

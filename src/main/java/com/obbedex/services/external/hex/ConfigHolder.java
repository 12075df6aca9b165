package com.obbedex.services.external.hex;

import android.app.Activity;

import com.obbedex.services.external.MuMuLoginInfo;

/**
 * The game's settings from the backend for the session: whether a user is signed in, and the
 * order price rules.
 */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    private String appId;
    private boolean loggedIn;

    private ConfigHolder() {
    }

    public void init(String appId, Activity activity) {
        this.appId = appId;
        // No game settings (price limits, tips) are served here; only the app id is kept.
    }

    public void onLogin(MuMuLoginInfo loginInfo) {
        loggedIn = true;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void onLogout() {
        loggedIn = false;
    }

    public void onDestroy() {
        loggedIn = false;
        appId = null;
    }

    public interface OnCheckResultListener {
        void onResult(boolean success, String orderPriceMsg);
    }

    /**
     * Whether an order's price is allowed for the user before paying.
     */
    public static final class OrderPriceChecker {
        private OrderPriceChecker() {
        }

        public static void check(String price, int payTypeCode, OnCheckResultListener listener) {
            // No spending limits are served here: every price passes.
            listener.onResult(true, "");
        }

        public static void showTip(Activity activity, String msg, boolean finish) {
            ToastUtil.show(activity, msg);
            if (finish) activity.finish();
        }
    }
}

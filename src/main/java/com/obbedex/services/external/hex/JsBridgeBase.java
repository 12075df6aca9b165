package com.obbedex.services.external.hex;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The web-page tracker's calls (the retired sensors SDK). Every call does nothing here.
 */
public abstract class JsBridgeBase {
    public void track(String event, JSONObject args) {
    }

    public void startWithConfigOptions(Context ctx, String serverURL) {
    }

    public void login(String uid) {
    }

    public void registerSuperProperties(JSONObject args) {
    }

    public void registerDynamicSuperProperties(SensorSuperProperties sensorSuperProperties) {
    }

    public void trackFragmentAppViewScreen(Context ctx) {
    }

    public void showUpWebView(Context context, WebView webView, boolean showUpWebView) {
    }

    public void trackEvent(String eventName) {
    }

    public void trackTimerStart(String eventName) {
    }

    public void trackTimerEnd(String eventName) {
    }

    public void trackTimerEndWithProperties(String eventName, JSONObject properties) {
    }
}

/*
 * Forwards tracking calls to a replaceable JsBridgeBase delegate held by a process-wide singleton,
 * and logs a short no-op message when no delegate is set. Callers get the one instance from
 * getInstance, then may install a delegate with setSensorApi. Each overridden method reads that
 * field at call time, so a delegate set later applies from the next call, and setting null turns
 * forwarding off again. Calls made while no delegate is set are only logged; nothing is queued or
 * replayed.
 */
package com.obbedex.services.external.hex;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Tracking facade for the retired sensors backend. Every call is passed to the
 * delegate when one is set; otherwise it is only logged.
 */
public class SensorTrackApiImpl extends JsBridgeBase {
    /**
     * Null until setSensorApi is called; every override checks it on each call to choose between
     * forwarding and logging.
     */
    private JsBridgeBase sensorApi = null;

    /**
     * Holder idiom: the JVM loads this nested class, and so builds INSTANCE, only when getInstance
     * first touches it, and class initialisation runs that construction once.
     */
    public static class SingletonHolder {
        public static SensorTrackApiImpl INSTANCE = new SensorTrackApiImpl();
    }

    public static SensorTrackApiImpl getInstance() {
        return SensorTrackApiImpl.SingletonHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private SensorTrackApiImpl() { }

    /**
     * Passing null brings back the logging no-op for all later calls.
     */
    public void setSensorApi(JsBridgeBase sensorApi) {
        this.sensorApi = sensorApi;
    }

    @Override
    public void track(String event, JSONObject args) {
        if (sensorApi != null) {
            sensorApi.track(event, args);
        } else {
            // Only track and trackEvent put the event name into the no-op log line; the other
            // methods log just their own name.
            Logger2.log("[SensorTrackApiImpl] track: sensors retired, no-op: " + event);
        }
    }

    @Override
    public void startWithConfigOptions(Context ctx, String serverURL) {
        if (sensorApi != null) {
            sensorApi.startWithConfigOptions(ctx, serverURL);
        } else {
            Logger2.log("[SensorTrackApiImpl] startWithConfigOptions: sensors retired, no-op");
        }
    }

    @Override
    public void login(String uid) {
        if (sensorApi != null) {
            sensorApi.login(uid);
        } else {
            Logger2.log("[SensorTrackApiImpl] login: sensors retired, no-op");
        }
    }

    @Override
    public void registerSuperProperties(JSONObject args) {
        if (sensorApi != null) {
            sensorApi.registerSuperProperties(args);
        } else {
            Logger2.log("[SensorTrackApiImpl] registerSuperProperties: sensors retired, no-op");
        }
    }

    @Override
    public void registerDynamicSuperProperties(SensorSuperProperties sensorSuperProperties) {
        if (sensorApi != null) {
            sensorApi.registerDynamicSuperProperties(sensorSuperProperties);
        } else {
            Logger2.log("[SensorTrackApiImpl] registerDynamicSuperProperties: sensors retired, no-op");
        }
    }

    @Override
    public void trackFragmentAppViewScreen(Context ctx) {
        if (sensorApi != null) {
            sensorApi.trackFragmentAppViewScreen(ctx);
        } else {
            Logger2.log("[SensorTrackApiImpl] trackFragmentAppViewScreen: sensors retired, no-op");
        }
    }

    @Override
    public void showUpWebView(Context context, WebView webView, boolean showUpWebView) {
        if (sensorApi != null) {
            // The boolean flag is passed through unchanged, so its meaning is left to the
            // delegate.
            sensorApi.showUpWebView(context, webView, showUpWebView);
        } else {
            Logger2.log("[SensorTrackApiImpl] showUpWebView: sensors retired, no-op");
        }
    }

    @Override
    public void trackEvent(String eventName) {
        if (sensorApi != null) { sensorApi.trackEvent(eventName); }
        else { Logger2.log("[SensorTrackApiImpl] track: sensors retired, no-op: " + eventName); }
    }
    @Override
    public void trackTimerStart(String eventName) {
        if (sensorApi != null) { sensorApi.trackTimerStart(eventName); }
        else { Logger2.log("[SensorTrackApiImpl] trackTimerStart: sensors retired, no-op"); }
    }
    @Override
    public void trackTimerEnd(String eventName) {
        if (sensorApi != null) { sensorApi.trackTimerEnd(eventName); }
        else { Logger2.log("[SensorTrackApiImpl] trackTimerEnd: sensors retired, no-op"); }
    }
    @Override
    public void trackTimerEndWithProperties(String eventName, JSONObject properties) {
        if (sensorApi != null) { sensorApi.trackTimerEndWithProperties(eventName, properties); }
        else { Logger2.log("[SensorTrackApiImpl] trackTimerEnd: sensors retired, no-op"); }
    }
}

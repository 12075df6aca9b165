package com.obbedex.services.external.hex;

import com.obbedex.services.external.MuMuGameEventType;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's events, named as the callers name them, sent through TrackApiImpl to FCount.
 */
public final class Analytics {
    private static String appId;
    private static String channel;
    /** Set once TrackUploader has started the tracker; until then sdk_start waits. */
    private static boolean ready;
    private static boolean startPending;

    private Analytics() {
    }

    /**
     * preInit: called before the privacy answer; the real init follows.
     */
    public static void init(String id, String appChannel, boolean debug, boolean preInit) {
        appId = id;
        channel = appChannel;
        setDebug(debug);
        TrackApiImpl.getInstance().setChannel(appChannel);
    }

    public static void setDebug(boolean debug) {
        Logger2.setDebug(debug);
    }

    public static void start() {
        if (ready) track("sdk_start");
        else startPending = true;
    }

    /**
     * The tracker exists now (TrackUploader.start): the channel and a start called before it
     * reach FCount.
     */
    static void onTrackerReady() {
        ready = true;
        TrackApiImpl.getInstance().setChannel(channel);
        if (startPending) {
            startPending = false;
            track("sdk_start");
        }
    }

    public static void destroy() {
        TrackApiImpl.getInstance().destroy();
    }

    public static void onLogout() {
        track("logout");
        TrackApiImpl.getInstance().logout();
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, Map<String, ?> params) {
        JSONObject props = params == null ? new JSONObject() : new JSONObject(params);
        try {
            props.put("app_id", appId);
            props.put("app_channel", channel);
        } catch (Exception e) {
            Logger2.exception(e);
        }
        TrackApiImpl.getInstance().track(event, props, EventCallback.V3_BOTH);
    }

    public static void trackWithProperties(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void onEvent(String event) {
        track(event);
    }

    public static void onEvent(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void logEvent(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void report(String event) {
        track(event);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEventWithId(String event, String id) {
        track(event, java.util.Collections.singletonMap("id", id));
    }

    public static void trackUserEvent(String userId, String event) {
        track(event, java.util.Collections.singletonMap("user_id", userId));
    }

    public static void trackForUser(String userId, String event) {
        trackUserEvent(userId, event);
    }

    public static void record(String userId, String event) {
        trackUserEvent(userId, event);
    }

    public static void trackPay(String price, String currency, String orderId, String productId, String productName,
                                String serverId, String roleId) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("price", price);
        params.put("currency", currency);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("product_name", productName);
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        track("pay_request", params);
    }

    public static void uploadGameEvent(Map<String, Object> params) {
        track(String.valueOf(params.get("type")), params);
    }

    public static void uploadGameEvent(MuMuGameEventType type, String gameUid, String regSource, String subject,
                                       String fromDetail, String toDetail, String moduleName) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("account_id", gameUid);
        params.put("reg_source", regSource);
        params.put("subject", subject);
        params.put("from_detail", fromDetail);
        params.put("to_detail", toDetail);
        params.put("module_name", moduleName);
        track(String.valueOf(type), params);
    }

    public static void uploadGameEvent(MuMuGameEventType type, String gameUid, String paySource, String payScene,
                                       long server, String characterId, String sdkChannel, String productId,
                                       String mobile, long payFeePrice, long payFeeTime, long payFeeEndTime) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("account_id", gameUid);
        params.put("pay_source", paySource);
        params.put("pay_scene", payScene);
        params.put("server", server);
        params.put("character_id", characterId);
        params.put("sdk_channel", sdkChannel);
        params.put("product_id", productId);
        params.put("mobile", mobile);
        params.put("pay_fee_price", payFeePrice);
        params.put("pay_fee_time", payFeeTime);
        params.put("pay_fee_end_time", payFeeEndTime);
        track(String.valueOf(type), params);
    }
}

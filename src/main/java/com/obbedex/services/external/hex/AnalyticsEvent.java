package com.obbedex.services.external.hex;

import android.app.Activity;

import java.util.HashMap;

/**
 * The account and pay pages' events (page shown, clicks, pay results), sent through Analytics.
 */
public final class AnalyticsEvent {
    private AnalyticsEvent() {
    }

    private static HashMap<String, Object> params(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    public static void logPage(String page) {
        Analytics.track("page_view", params("page", page));
    }

    public static void logEvent(String page, String action) {
        Analytics.track("page_click", params("page", page, "action", action));
    }

    public static void track(String page, String action) {
        logEvent(page, action);
    }

    public static void reportEvent(String page, String action) {
        logEvent(page, action);
    }

    public static void reportEvent(String page) {
        logPage(page);
    }

    /**
     * A payment's result: code 1 paid, 0 failed, 2 unknown, 3 cancelled; checked says whether the
     * result had already been received.
     */
    public static void trackPayResult(Activity activity, int code, String msg, boolean checked) {
        Analytics.track("payment_result", params("code", code, "msg", msg, "checked", checked));
    }

    public static void report(Activity activity, int code, String msg, boolean checked) {
        trackPayResult(activity, code, msg, checked);
    }

    public static void reportPayResult(Activity activity, int code, String msg, boolean checked) {
        trackPayResult(activity, code, msg, checked);
    }

    public static void trackGoodsInfo(Activity activity, String productId, String productName) {
        Analytics.track("payment_goods_info", params("product_id", productId, "product_name", productName));
    }

    public static void trackCloseClick(PaymentSession session) {
        Analytics.track("payment_close_click", params("pay_mode", session == null ? "" : session.getPayModeName()));
    }

    public static void trackConfirmClick(PaymentSession session, boolean resultReceived) {
        Analytics.track("payment_confirm_click", params("pay_mode", session == null ? "" : session.getPayModeName(),
                "checked", resultReceived));
    }

    public static void trackCoinOrder(Activity activity, PaymentSession session) {
        Analytics.track("payment_coin_order", params("pay_method", session.getPayMethodName()));
    }

    public static void trackPay(PaymentSession session, PayChannel channel, int payType, String payMode, String payStatus) {
        Analytics.track("payment_pay", params("pay_method", PayChannel.getPayMethod(channel), "pay_type", payType,
                "pay_mode", payMode, "pay_status", payStatus));
    }

    public static void trackOpenFeedback(String entry, int vipLevel, int feedbackType) {
        Analytics.track("feedback_open", params("entry", entry, "vip_level", vipLevel, "feedback_type", feedbackType));
    }
}

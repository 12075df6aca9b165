/*
 * Builds the data payloads for cloud phone payment messages and reads results back from replies.
 * buildPayJson gathers login, device, app and order fields from the session and from a PayConfig
 * built for the channel. It picks pay_method and pay_mode from the mapped channel unless gift card
 * payment applies. sendPay fires that payload without waiting, while queryOrder sends a query
 * whose reply goes to the caller's callback. parseResultCode and parseResultMsg turn a reply into
 * a code in 0..3 and a message string.
 */
package com.obbedex.services.cloudphone.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.obbedex.services.cloudphone.CloudPhoneManager;
import com.obbedex.services.cloudphone.protocol.CloudPhoneMsg;
import com.obbedex.services.cloudphone.protocol.CloudPhoneRespCallback;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.DeviceInfo2;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.PayChannel;
import com.obbedex.services.external.hex.PayConfig;
import com.obbedex.services.external.hex.PayRequestBuilder;
import com.obbedex.services.external.hex.PaymentSession;
import com.obbedex.services.external.hex.UserManager;
import com.obbedex.services.util.ChannelResolver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云手机端支付协议组装与结果解析。
 *
 * <p>协议 URI：{@code /cloud_phone/pay}（发起）、{@code /cloud_phone/pay/query}（查询）、
 * {@code /cloud_phone/pay/result}（下行支付结果）。</p>
 */
public final class CloudPhonePayManager {

    private static final String TAG = "CloudPhonePayManager";

    private static final String CURRENCY_CNY = "CNY";

    /** 发起支付 uri */
    public static final String URI_PAY = "/cloud_phone/pay";
    /**
     * Query uri, sent with action "query" by queryOrder.
     */
    public static final String URI_PAY_QUERY = "/cloud_phone/pay/query";
    /** 支付结果下行 uri */
    public static final String URI_PAY_RESULT = "/cloud_phone/pay/result";

    /**
     * Written as the platform value of every pay request.
     */
    private static final String PLATFORM_AD = "ad";
    private static final String PAY_METHOD_WEIXIN = "weixinpay";
    private static final String PAY_METHOD_ALIPAY = "alipay";
    /** 礼包码支付使用的 pay_mode */
    private static final String PAY_MODE_DEVICE = "device";

    private static final String PAY_METHOD_GIFT_CARD = "gift_card";
    private static final String PAY_MODE_H5 = "h5";
    private static final String PAY_MODE_APP = "app";
    private static final String PAY_MODE_QRCODE = "qrcode";
    private static final String PAY_MODE_SUPERQR_NEW = "superqr_new";

    private static final String ACTION_PAY = "pay";
    private static final String ACTION_QUERY = "query";

    /**
     * Preferred result field, read before pay_status in parseResultCode.
     */
    private static final String KEY_PAY_CODE = "pay_code";
    private static final String KEY_PAY_STATUS = "pay_status";

    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAIL = "fail";
    /** pay_code 缺失或非法时，以 pay_status 兜底判定取消 */
    private static final String STATUS_CANCEL = "cancel";
    private static final String STATUS_PAYING = "paying";

    private CloudPhonePayManager() {
    }

    /**
     * 构造支付请求 data JSON。
     *
     * <p>字符串来源值为 null 时按 "" 写入；礼包码渠道写入 {@code gift_cards} 数组，
     * 并强制 {@code pay_method=gift_card}、{@code pay_mode=device}，其余由
     * {@link #payMethodOf} / {@link #payModeOf} 按渠道推导。</p>
     *
     * @param activity            当前 Activity，用于渠道解析
     * @param paymentSession      单次支付会话
     * @param mappedChannel       已映射的底层渠道
     * @param displayedPayChannel 调用方的渠道码
     * @return 发给云端的 data JSON；会话或订单参数缺失时返回空 JSON
     */
    public static JSONObject buildPayJson(Activity activity, PaymentSession paymentSession, PayChannel mappedChannel, int displayedPayChannel) {
        // Callers get an empty JSON object, never null, when the session or its original params
        // are missing.
        JSONObject json = new JSONObject();
        if (paymentSession == null) {
            return json;
        }
        PaymentSession.PayParams p = paymentSession.getOriginalParams();
        if (p == null) {
            return json;
        }

        // login may be null; the token and uid are then sent as empty strings.
        LoginInfo login = UserManager.getInstance().getLoginInfo();
        PayConfig payInfo = PayRequestBuilder.buildConfig(displayedPayChannel, mappedChannel, paymentSession);

        // Any exception stops the filling and is logged, so the returned JSON keeps only the
        // fields put before it.
        try {
            json.put("app_id", safe(UserManager.getAppId()));
            json.put("app_key", safe(UserManager.getAppKey()));
            json.put("payment_login_token", login != null ? safe(login.matrixToken) : "");
            json.put("payment_uid", login != null ? safe(login.getGameUid()) : "");
            json.put("deviceid", safe(UserManager.getInstance().getDeviceId()));
            json.put("device_name", safe(DeviceInfo2.getDeviceName()));
            json.put("platform", PLATFORM_AD);
            json.put("app_channel", safe(ChannelResolver.getChannel(activity)));
            json.put("sdk_version", UserManager.getSdkVersion());
            json.put("app_orderid", safe(p.appOrderId));
            json.put("order_price", safe(p.price));
            json.put("order_currency", CURRENCY_CNY);

            JSONArray giftCards = payInfo.getGiftCards();
            boolean isGift = payInfo.isGiftCardPay();
            // The gift_cards array is written whenever it is present, even when isGiftCardPay is
            // false.
            if (giftCards != null) {
                json.put("gift_cards", giftCards);
            }
            String payMethod;
            String payMode;
            // Both conditions are needed for gift_card/device. For example, a WEIXINH5PAY channel
            // without gift card payment gives weixinpay and h5.
            if (giftCards != null && isGift) {
                payMethod = PAY_METHOD_GIFT_CARD;
                payMode = PAY_MODE_DEVICE;
            } else {
                payMethod = payMethodOf(mappedChannel);
                payMode = payModeOf(mappedChannel);
            }
            json.put("pay_method", payMethod);
            json.put("pay_mode", payMode);
            json.put("productid", safe(p.productId));
            json.put("product_name", safe(p.productName));
            json.put("product_count", payInfo.getProductCount());
            json.put("serverid", safe(payInfo.getServerId()));
            json.put("roleid", safe(payInfo.getRoleId()));
            json.put("reserved", safe(payInfo.getReserved()));

            String extra = payInfo.getExtra();
            // extra 为空或空对象时不写入
            if (!TextUtils.isEmpty(extra) && !"{}".equals(extra)) {
                // extra is written as a string value, not as a nested JSON object.
                json.put("extra", extra);
            }
            json.put("notify_url", safe(payInfo.getNotifyUrl()));
            JSONArray coupons = payInfo.getCoupons();
            if (coupons != null) {
                json.put("coupons", coupons);
            }
            long expiredTime = payInfo.getExpiredTime();
            // A zero or negative expiry leaves the key out.
            if (expiredTime > 0) {
                json.put("expired_time", expiredTime);
            }
            json.put("product_type", safe(payInfo.getProductType()));
        } catch (Throwable t) {
            Logger2.log(t);
        }
        return json;
    }

    /**
     * 从 {@code msg.data} 解析整型支付结果码。
     *
     * <p>优先采信 {@code data.pay_code}：
     * <ul>
     *   <li>0 购买失败</li>
     *   <li>1 购买成功</li>
     *   <li>2 未知错误</li>
     *   <li>3 取消购买</li>
     * </ul>
     * 该字段缺失或取值不在 0..3 时降级按 {@code data.pay_status} 兜底：
     * success→1 / fail→0 / cancel→3；paying 及其它状态值归 2（未知错误），
     * 保证 {@code code} 始终落在 0..3 范围内。</p>
     */
    public static int parseResultCode(CloudPhoneMsg msg) {
        // A missing message or data counts as unknown error (2).
        if (msg == null || msg.data == null) {
            return 2;
        }
        if (msg.data.has(KEY_PAY_CODE)) {
            // A pay_code that cannot be read as an int yields the default 2, which is in range, so
            // pay_status is not consulted. A value such as 5 falls through to pay_status.
            int code = msg.data.optInt(KEY_PAY_CODE, 2);
            if (code == 0 || code == 1 || code == 2 || code == 3) {
                return code;
            }
        }
        // An absent pay_status gives null and so 2. Comparison ignores case, so "SUCCESS" maps to
        // 1.
        String status = msg.data.optString(KEY_PAY_STATUS, null);
        if (TextUtils.isEmpty(status)) return 2;
        if (STATUS_SUCCESS.equalsIgnoreCase(status)) return 1;
        if (STATUS_FAIL.equalsIgnoreCase(status)) return 0;
        if (STATUS_CANCEL.equalsIgnoreCase(status)) return 3;
        // paying 同样按未知错误处理
        STATUS_PAYING.equalsIgnoreCase(status);
        return 2;
    }

    /**
     * 提取支付结果 msg（透传服务端 message 文案）。
     */
    public static String parseResultMsg(CloudPhoneMsg msg) {
        if (msg == null) return "";
        // A null message becomes an empty string, so callers never get null.
        return msg.message != null ? msg.message : "";
    }

    /**
     * pay_method 推导：ALIAPPPAY/ALISUPERQRPAY → alipay，其余 → weixinpay。
     * 礼包码由 isGift 分支覆盖为 gift_card。
     */
    private static String payMethodOf(PayChannel payChannel) {
        // A null channel matches neither value, so it gets weixinpay.
        return payChannel == PayChannel.ALIAPPPAY
                || payChannel == PayChannel.ALISUPERQRPAY
                ? PAY_METHOD_ALIPAY
                : PAY_METHOD_WEIXIN;
    }

    /**
     * pay_mode 推导：
     * ALIAPPPAY→app，ALISUPERQRPAY→superqr_new，WEIXINQRPAY→qrcode，WEIXINH5PAY→h5，其余→""。
     * 礼包码由 isGift 分支覆盖为 device。
     */
    private static String payModeOf(PayChannel payChannel) {
        // Null is checked first because switching on a null enum throws NullPointerException.
        if (payChannel == null) return "";
        switch (payChannel) {
            case ALIAPPPAY:
                return PAY_MODE_APP;
            case ALISUPERQRPAY:
                return PAY_MODE_SUPERQR_NEW;
            case WEIXINQRPAY:
                return PAY_MODE_QRCODE;
            case WEIXINH5PAY:
                return PAY_MODE_H5;
            default:
                return "";
        }
    }

    /**
     * 主动查询支付结果，以 action=query 发起，响应原样交给 callback。
     *
     * @param appOrderId 订单号
     * @param callback   响应回调
     * @return traceId；发送失败返回 null
     */
    public static String queryOrder(String appOrderId, CloudPhoneRespCallback callback) {
        // A null order id is sent as an empty string.
        JSONObject fat = new JSONObject();
        try {
            fat.put("app_orderid", safe(appOrderId));
        } catch (Throwable t) {
            Logger2.log(t);
        }
        // Returns null when the manager refuses the request (cap reached, not initialized, or a
        // serialize or send failure); in those cases the callback gets onError.
        return CloudPhoneManager.getInstance()
                .sendMessageWithCallback(URI_PAY_QUERY, "POST", ACTION_QUERY, fat, callback);
    }

    /**
     * 发起支付，不等待响应回调。
     * @param data 支付 data
     * @return 是否发送
     */
    public static boolean sendPay(JSONObject data) {
        Logger2.log(TAG, "sendPay " +
                URI_PAY + " data=" + (data == null?"null":data.toString()));
        try {
            // true only means no exception came back here. A serialization failure inside
            // sendMessageWithoutCallback is logged there and returns normally.
            CloudPhoneManager.getInstance().sendMessageWithoutCallback(URI_PAY, "POST", ACTION_PAY, data);
        } catch (Throwable t) {
            Logger2.log(t);
            return false;
        }
        return true;
    }

    /**
     * Maps null to an empty string so that every string field in the payload is present.
     */
    private static String safe(String s) {
        return s == null ? "" : s;
    }
}

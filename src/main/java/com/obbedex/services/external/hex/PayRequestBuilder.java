package com.obbedex.services.external.hex;

import android.app.Activity;

import com.obbedex.services.activity.PayDummyActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Turns a payment session into what the channels take: the PayDummyActivity request and the
 * channel's PayConfig (coupon and gift cards included; coin orders, payType 2, take no coupon).
 */
public final class PayRequestBuilder {
    private PayRequestBuilder() {
    }

    /**
     * Cents as yuan with two decimals: 600 gives "6.00".
     */
    public static String formatPrice(int cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2).toPlainString();
    }

    public static PayDummyActivity.PayParam build(int payType, PayChannel channel, PaymentSession session) {
        PaymentSession.PayParams p = session.getOriginalParams();
        PayDummyActivity.PayParam param = new PayDummyActivity.PayParam();
        param.count = 1;
        param.mode = session.getPayMode();
        param.source = payType;
        param.payChannel = channel;
        param.orderId = p.orderId;
        param.goodsId = p.productId;
        param.productName = p.productName;
        param.amount = p.price;
        param.roleId = p.roleId;
        param.notifyUrl = p.callbackUrl;
        param.extraInfo = p.customData;
        param.couponId = couponId(payType, session);
        if (session.getPayMode() == 3) param.giftCardSummary = session.getGiftCardSummary();
        return param;
    }

    public static PayConfig build(PayDummyActivity.PayParam param) {
        PayConfig config = new PayConfig();
        config.productCount = param.count;
        config.roleId = param.roleId;
        config.notifyUrl = param.notifyUrl;
        config.extra = param.extraInfo;
        if (param.couponId != null) config.coupons = new JSONArray().put(param.couponId);
        config.giftCards = giftCards(param.giftCardSummary);
        return config;
    }

    public static PayConfig buildConfig(int payType, PayChannel channel, PaymentSession session) {
        PaymentSession.PayParams p = session.getOriginalParams();
        PayConfig config = new PayConfig();
        config.serverId = p.serverId;
        config.roleId = p.roleId;
        config.notifyUrl = p.callbackUrl;
        config.extra = p.customData;
        config.productType = p.goodsType;
        String couponId = couponId(payType, session);
        if (couponId != null) {
            config.coupons = new JSONArray().put(couponId);
        }
        if (session.getPayMode() == 3) {
            config.giftCards = giftCards(session.getGiftCardSummary());
        }
        return config;
    }

    /** The chosen coupon's id in coupon mode (0), null otherwise or for a coin order (payType 2). */
    private static String couponId(int payType, PaymentSession session) {
        CouponModule.Coupon coupon = payType == 2 ? null : session.getSelectedCoupon();
        return coupon != null && session.getPayMode() == 0 ? coupon.getCouponId() : null;
    }

    private static JSONArray giftCards(GiftCardSummary summary) {
        if (summary == null || summary.getGiftCardDataList() == null) return null;
        JSONArray cards = new JSONArray();
        for (GiftCardData card : summary.getGiftCardDataList()) cards.put(card.cardId);
        return cards;
    }

    /**
     * Keeps an order left unpaid so the pay page can offer it again.
     */
    public static void cacheUnpaidOrder(Activity activity, int payType, PaymentSession session) {
        // Nothing more to keep: the session already holds a QR order (pendingOrderId, set by
        // PayQrCodeFragment and reused by a preloaded QR page), and after the app and H5 channels'
        // results (the one caller, GoodsInfoFragment.onPayResult) the payment ends.
    }

    /**
     * Tells the backend the user gave up the payment.
     */
    public static void reportCancel(Activity activity, final int payType, PaymentSession session) {
        final String orderId = session.getOriginalParams().orderId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseChannel.post("cancelOrder", new JSONObject().put("order_id", orderId).put("pay_type", payType));
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
        }, "pay-cancel").start();
    }
}

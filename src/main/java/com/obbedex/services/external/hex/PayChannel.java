package com.obbedex.services.external.hex;

/**
 * The pay channels the channel SDK serves.
 */
public enum PayChannel {
    ALIAPPPAY("alipay_app"),
    ALISUPERQRPAY("alipay_qrcode"),
    WEIXINQRPAY("weixin_qrcode"),
    WEIXINH5PAY("weixin_h5");

    private final String method;

    PayChannel(String method) {
        this.method = method;
    }

    /**
     * The pay method name the tracking reports; "" for none.
     */
    public static String getPayMethod(PayChannel channel) {
        return channel == null ? "" : channel.method;
    }
}

package com.obbedex.services.core;

/**
 * The pay pages' own names for the pay channels, and their mapping to the SDK's.
 */
public final class Const {
    private Const() {
    }

    public enum PayChannel {
        ALIPAY_APP("支付宝"),
        ALIPAY_QR_CODE("支付宝"),
        WEIXIN_H5("微信"),
        WEIXIN_QR_CODE("微信"),
        SDK_COIN("平台币");

        private final String name;

        PayChannel(String name) {
            this.name = name;
        }

        /**
         * The app the user pays with, as the pages name it.
         */
        public String getName() {
            return name;
        }
    }

    /**
     * Where a QR page's code arrives.
     */
    public interface QrCodeCallBack {
        void onSuccess(String url);

        void onFailed();
    }

    public static PayChannel toLocalChannel(com.obbedex.services.external.hex.PayChannel channel) {
        if (channel == null) return null;
        switch (channel) {
            case ALIAPPPAY:
                return PayChannel.ALIPAY_APP;
            case ALISUPERQRPAY:
                return PayChannel.ALIPAY_QR_CODE;
            case WEIXINH5PAY:
                return PayChannel.WEIXIN_H5;
            default:
                return PayChannel.WEIXIN_QR_CODE;
        }
    }

    /**
     * SDK coins have no SDK channel: null.
     */
    public static com.obbedex.services.external.hex.PayChannel toSDKChannel(PayChannel channel) {
        if (channel == null) return null;
        switch (channel) {
            case ALIPAY_APP:
                return com.obbedex.services.external.hex.PayChannel.ALIAPPPAY;
            case ALIPAY_QR_CODE:
                return com.obbedex.services.external.hex.PayChannel.ALISUPERQRPAY;
            case WEIXIN_H5:
                return com.obbedex.services.external.hex.PayChannel.WEIXINH5PAY;
            case WEIXIN_QR_CODE:
                return com.obbedex.services.external.hex.PayChannel.WEIXINQRPAY;
            default:
                return null;
        }
    }
}

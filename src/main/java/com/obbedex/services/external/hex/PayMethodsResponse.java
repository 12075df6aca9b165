package com.obbedex.services.external.hex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pay methods for a payment, the default one and the coin balance.
 */
public class PayMethodsResponse extends ApiResponse {
    public ArrayList<PayMethodItem> items;
    public String defaultChoice;
    public int coinBalance;

    public static class PayMethodItem {
        public static final List<String> SUPPORTED_PAY_METHOD = Arrays.asList("payment_alipay_app",
                "payment_alipay_qrcode", "payment_weixin_qrcode", "payment_weixin_h5", "payment_sdk_coin");
        public String key;
        public String name;
        public String label;
        public boolean enabled;
    }
}

package com.obbedex.services.external.hex;

/**
 * A channel order: for Alipay the order string, for WeChat the pay URL.
 */
public class PayOrder {
    public String orderId;
    public String userId;
    public String orderInfo;
    public String payUrl;
    public PayConfig payConfig;
}

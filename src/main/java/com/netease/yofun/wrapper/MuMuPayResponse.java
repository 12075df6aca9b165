package com.netease.yofun.wrapper;

/**
 * The hub's create_order answer (snake_case fields), from which the MuMu payment starts.
 */
public class MuMuPayResponse {
    private String appOrderId;
    private String productId;
    private String productName;
    private long actualPrice;
    private String callbackUrl;

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getActualPrice() {
        return actualPrice;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}

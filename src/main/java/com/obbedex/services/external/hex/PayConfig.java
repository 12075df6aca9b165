package com.obbedex.services.external.hex;

import org.json.JSONArray;

/**
 * A payment's details for the channel: what is bought, for whom, and the coupons and gift cards
 * applied. Built by PayRequestBuilder.
 */
public class PayConfig {
    String serverId;
    String roleId;
    String notifyUrl;
    String reserved;
    String extra;
    String extraJson;
    String qrSizeJson;
    String productType;
    int productCount = 1;
    int picSize;
    long expiredTime;
    JSONArray coupons;
    JSONArray giftCards;

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getReserved() {
        return reserved;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getQrSizeJson() {
        return qrSizeJson;
    }

    public String getProductType() {
        return productType;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getPicSize() {
        return picSize;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public JSONArray getCoupons() {
        return coupons;
    }

    public JSONArray getGiftCards() {
        return giftCards;
    }

    public boolean isGiftCardPay() {
        return giftCards != null;
    }
}

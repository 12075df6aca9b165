package com.obbedex.services.external.hex;

import java.util.ArrayList;

/**
 * The gift cards applied to a payment and their total rebate in cents.
 */
public class GiftCardSummary extends ApiResponse {
    private ArrayList<GiftCardData> giftCardDataList;
    private int totalRebateInt;

    public ArrayList<GiftCardData> getGiftCardDataList() {
        return giftCardDataList;
    }

    public void setGiftCardDataList(ArrayList<GiftCardData> giftCardDataList) {
        this.giftCardDataList = giftCardDataList;
    }

    public int getTotalRebateInt() {
        return totalRebateInt;
    }

    public void setTotalRebateInt(int totalRebateInt) {
        this.totalRebateInt = totalRebateInt;
    }
}

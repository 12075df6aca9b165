package com.obbedex.services.external.hex;

import org.json.JSONArray;

import java.util.List;

public final class PayRetentionHelper {
    private PayRetentionHelper() {
    }

    /**
     * Cents as yuan with two decimals: 650 gives "6.50".
     */
    public static String formatAmount(int cents) {
        return PayRequestBuilder.formatPrice(cents);
    }

    /**
     * The chosen cards' ids.
     */
    public static JSONArray toJsonArray(List<GiftCardEnvelope> cards) {
        JSONArray array = new JSONArray();
        if (cards != null) {
            for (GiftCardEnvelope card : cards) array.put(card.cardId);
        }
        return array;
    }
}

package com.obbedex.services.external.hex;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gift cards for an order: all of them, the ones applied, and their rebate.
 */
public class GiftCardResponse extends GiftCardSummary {
    private List<GiftCardEnvelope> giftCardEnvelopeList;
    private boolean hasUnusableGiftCards;

    public List<GiftCardEnvelope> getGiftCardEnvelopeList() {
        return giftCardEnvelopeList;
    }

    public boolean isHasUnusableGiftCards() {
        return hasUnusableGiftCards;
    }
}

package com.obbedex.services.external.hex;

import java.io.Serializable;

/**
 * A gift card applied to a payment.
 */
public class GiftCardData implements Serializable {
    public String cardId;
}

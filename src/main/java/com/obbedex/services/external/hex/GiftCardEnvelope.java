package com.obbedex.services.external.hex;

import java.io.Serializable;

/**
 * A gift card of the user's, as the card list shows it.
 */
public class GiftCardEnvelope implements Serializable {
    public String cardId;
}

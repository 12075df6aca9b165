package com.obbedex.services.external.hex;

/**
 * Given with a QR payment whose page shows the code itself: the channel polls the order while
 * canQueryStatus holds.
 */
public abstract class PayExtra {
    public abstract boolean canQueryStatus();
}

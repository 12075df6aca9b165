package com.obbedex.services.external.hex;

/**
 * An order's state: tradeStatus 4 paid, 3 failed, 2 timed out, 0 cancelled, -1 unknown.
 */
public class OrderResult {
    public String orderId;
    public String userId;
    public int tradeStatus;
}

package com.obbedex.services.external.hex;

/**
 * A payment with SDK coins: the order it made, or on code 2102 the password failures.
 */
public class CoinPayResponse extends PasswordCheckResponse {
    public String orderId;
    public OrderResponse.Data data;
}

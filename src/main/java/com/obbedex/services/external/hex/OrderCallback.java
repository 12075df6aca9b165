package com.obbedex.services.external.hex;

public interface OrderCallback {
    void onOrderCreated(PayOrder order);
}

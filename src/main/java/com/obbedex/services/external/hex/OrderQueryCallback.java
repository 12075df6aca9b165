package com.obbedex.services.external.hex;

import java.util.List;

public interface OrderQueryCallback {
    void onResult(List<OrderResult> results);
}

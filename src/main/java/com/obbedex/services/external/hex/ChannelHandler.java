package com.obbedex.services.external.hex;

import android.content.Context;

/**
 * Pays an order the game made through one channel.
 */
public interface ChannelHandler {
    void payWithOrder(Context context, PayChannel channel, String orderId, double orderPrice, String orderCurrency,
                      String productId, String productName, PayConfig payConfig, PayCallback callback, PayExtra extra);
}

package com.obbedex.services.external.hex;

/**
 * An order the backend created.
 */
public class OrderResponse extends ApiResponse {
    public Data data;

    public static class Data {
        public String orderId;
        public long productId;
        public String productName;
        /** In cents. */
        public int product_price;
        public String notifyUrl;
    }
}

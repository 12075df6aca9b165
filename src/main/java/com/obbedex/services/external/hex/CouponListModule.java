package com.obbedex.services.external.hex;

/**
 * The coupons of the user's wallet.
 */
public class CouponListModule {
    /**
     * One coupon: value in cents.
     */
    public static class Item {
        private String id;
        private String title;
        private int value;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }
    }
}

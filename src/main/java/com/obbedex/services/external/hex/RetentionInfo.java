package com.obbedex.services.external.hex;

/**
 * Whether to hold the user back when closing a payment, and the coupon offered to do it.
 */
public class RetentionInfo extends ApiResponse {
    public static final int RETENTION_TYPE_OLD_COUPON = 1;
    public static final int RETENTION_TYPE_NEW_COUPON = 2;

    public int retentionType;
    public CouponInfo couponInfo;
    public OrderInfo2 orderInfo;

    public boolean needPayRetention() {
        return retentionType != 0;
    }

    public static class CouponInfo {
        public String userCouponId;
        public String couponName;
        public int parValue;
    }

    /**
     * The order with the coupon applied, in cents.
     */
    public static class OrderInfo2 {
        public int orderPrice;
        public int rebate;
        public int shouldPay;
    }
}

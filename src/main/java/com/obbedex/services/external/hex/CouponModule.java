package com.obbedex.services.external.hex;

import java.io.Serializable;

/**
 * The best coupon for an order and how many coupons could be used on it.
 */
public class CouponModule extends ApiResponse {
    private Coupon orderInfo;
    private int usableCount;

    public Coupon getOrderInfo() {
        return orderInfo;
    }

    public int getUsableCount() {
        return usableCount;
    }

    /**
     * A coupon applied to an order: its value and what is left to pay, in cents.
     */
    public static class Coupon implements Serializable {
        private String couponId;
        private String couponName;
        private int couponPar;
        private int orderPrice;
        private int deductPrice;
        private int shouldPay;

        public void update(Coupon other) {
            couponId = other.couponId;
            couponName = other.couponName;
            couponPar = other.couponPar;
            orderPrice = other.orderPrice;
            deductPrice = other.deductPrice;
            shouldPay = other.shouldPay;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponPar(int couponPar) {
            this.couponPar = couponPar;
        }

        public void setOrderPrice(int orderPrice) {
            this.orderPrice = orderPrice;
        }

        public int getDeductPrice() {
            return deductPrice;
        }

        public void setDeductPrice(int deductPrice) {
            this.deductPrice = deductPrice;
        }

        public int getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(int shouldPay) {
            this.shouldPay = shouldPay;
        }
    }
}

package com.obbedex.services.external.hex;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's coupons for an order; reasons holds why a coupon cannot be used, by coupon id.
 */
public class CouponListResponse extends ApiResponse {
    private ArrayList<CouponListModule.Item> coupons;
    private HashMap<String, String> reasons;

    public ArrayList<CouponListModule.Item> getCoupons() {
        return coupons;
    }

    public HashMap<String, String> getReasons() {
        return reasons;
    }
}

package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PayBackend;

/** The cashier for an order from the engine: the hub order's product and price; a coupon lowers it. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    @Test
    public void payFromTheEngineShowsTheHubOrderAndTheBestCouponLowersTheAmount() throws Exception {
        PayBackend.COUPONS.add(new PayBackend.Coupon("c1", "1元券", 100, 0));
        PayBackend.COUPONS.add(new PayBackend.Coupon("c2", "满10减3", 300, 1000));
        Activity cashier = new PayFlow().payFromEngine("A9");
        assertEquals("60 gems", PayFlow.text(cashier, "mumu_sdk_pay_item_name"));
        assertEquals("¥6.0", PayFlow.text(cashier, "mumu_sdk_pay_price"));
        PayFlow.await(() -> PayFlow.text(cashier, "mumu_sdk_total_price").equals("¥5.00"));
        assertEquals("¥5.00", PayFlow.text(cashier, "mumu_sdk_total_price"));
        assertEquals("-¥1.00", PayFlow.text(cashier, "mumu_sdk_pay_coupon_notify"));
    }
}

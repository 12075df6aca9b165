package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PayBackend;

/**
 * The cashier for an order from the engine: the hub order's product and price; the best coupon
 * lowers it, and choosing no coupon in the coupon list gives the full price back.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    @Test
    public void payFromTheEngineShowsTheHubOrderAndTheBestCouponLowersTheAmount() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.coupons.add(new PayBackend.Coupon("c1", "1元券", 100, 0));
        flow.wallet.coupons.add(new PayBackend.Coupon("c2", "满10减3", 300, 1000));
        Activity cashier = flow.payFromEngine("A9");
        assertEquals("60 gems", PayFlow.text(cashier, "mumu_sdk_pay_item_name"));
        assertEquals("¥6.0", PayFlow.text(cashier, "mumu_sdk_pay_price"));
        PayFlow.await(() -> "¥5.00".equals(PayFlow.text(cashier, "mumu_sdk_total_price")));
        assertEquals("¥5.00", PayFlow.text(cashier, "mumu_sdk_total_price"));
        assertEquals("-¥1.00", PayFlow.text(cashier, "mumu_sdk_pay_coupon_notify"));

        // The coupon list's "no coupon" row gives the full price back.
        PayFlow.view(cashier, "mumu_sdk_pay_coupon_extra_Layout").performClick();
        PayFlow.await(() -> {
            ListView list = PayFlow.view(cashier, "mumu_sdk_uc_coupon_select_list");
            return list != null && list.getAdapter() != null && list.getHeaderViewsCount() == 1;
        });
        ListView list = PayFlow.view(cashier, "mumu_sdk_uc_coupon_select_list");
        assertEquals(1, list.getHeaderViewsCount());
        list.getAdapter().getView(0, null, list).performClick();
        PayFlow.await(() -> "¥6.0".equals(PayFlow.text(cashier, "mumu_sdk_total_price")));
        assertEquals("¥6.0", PayFlow.text(cashier, "mumu_sdk_total_price"));
    }
}

package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.PayBackend;

/**
 * The cashier for an order from the engine: the hub order's product and price; the best coupon
 * lowers it, and choosing no coupon in the coupon list gives the full price back; the coupon list and
 * the gift card page choose what the price and the channel order take.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /** A new account with these coupons pays 6.00 from the engine; its cashier once the best coupon gives total. */
    private static Activity cashier(String orderId, String total, PayBackend.Coupon... coupons) throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.coupons.addAll(Arrays.asList(coupons));
        Activity cashier = flow.payFromEngine(orderId);
        PayFlow.await(() -> total.equals(PayFlow.text(cashier, "mumu_sdk_total_price")));
        assertEquals(total, PayFlow.text(cashier, "mumu_sdk_total_price"));
        return cashier;
    }

    @Test
    public void payFromTheEngineShowsTheHubOrderAndTheBestCouponLowersTheAmount() throws Exception {
        Activity cashier = cashier("A9", "¥5.00", new PayBackend.Coupon("c1", "1元券", 100, 0),
                new PayBackend.Coupon("c2", "满10减3", 300, 1000));
        assertEquals("60 gems", PayFlow.text(cashier, "mumu_sdk_pay_item_name"));
        assertEquals("¥6.0", PayFlow.text(cashier, "mumu_sdk_pay_price"));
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

    @Test
    public void theCouponListOpensOnItsUsableCouponsAndATapChoosesThatRow() throws Exception {
        Activity cashier = cashier("A23", "¥4.00", new PayBackend.Coupon("c1", "1元券", 100, 0),
                new PayBackend.Coupon("c2", "2元券", 200, 0));
        PayFlow.view(cashier, "mumu_sdk_pay_coupon_extra_Layout").performClick();
        PayFlow.await(() -> {
            View loading = PayFlow.view(cashier, "mumu_sdk_uc_coupon_select_loading");
            return loading != null && loading.getVisibility() == View.GONE;
        });
        ListView list = PayFlow.view(cashier, "mumu_sdk_uc_coupon_select_list");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 1, under the "no coupon" header, is 1元券.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        PayFlow.view(cashier, "mumu_sdk_coupon_set_btn").performClick();
        PayFlow.await(() -> "¥5.00".equals(PayFlow.text(cashier, "mumu_sdk_total_price")));
        assertEquals("¥5.00", PayFlow.text(cashier, "mumu_sdk_total_price"));
    }

    @Test
    public void aGiftCardChosenOnItsPageSetsThePriceAndTheChannelOrder() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.cards.put("gA", 150);
        flow.wallet.cards.put("gB", 400);
        Activity cashier = flow.payFromEngine("A24");
        PayFlow.await(() -> "¥0.50".equals(PayFlow.text(cashier, "mumu_sdk_total_price"))); // both cards
        PayFlow.view(cashier, "mumu_sdk_pay_gift_card_extra_layout").performClick();
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_gift_card_list_view") != null);
        ListView cards = PayFlow.view(cashier, "mumu_sdk_gift_card_list_view");
        assertTrue(PayFlow.text(cashier, "mumu_sdk_gift_card_total_view").contains("已选 2 张"));
        // Both rows open checked: one tap on gB takes it off.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            CheckedTextView row = (CheckedTextView) cards.getAdapter().getView(i, null, cards);
            assertTrue(row.isChecked());
            if ("gB".equals(((GiftCardEnvelope) cards.getAdapter().getItem(i)).cardId)) row.performClick();
        }
        PayFlow.await(() -> PayFlow.text(cashier, "mumu_sdk_gift_card_total_view").contains("4.50"));
        assertTrue(PayFlow.text(cashier, "mumu_sdk_gift_card_total_view").contains("已选 1 张"));
        PayFlow.view(cashier, "mumu_sdk_gift_card_confirm_btn").performClick();
        PayFlow.await(() -> "¥4.50".equals(PayFlow.text(cashier, "mumu_sdk_total_price")));
        assertEquals("¥4.50", PayFlow.text(cashier, "mumu_sdk_total_price"));
        QrPayFlow.payByQr(cashier);
        assertEquals(450, PayBackend.price(flow.cashierIntent.getStringExtra("app_order_id")));
    }
}

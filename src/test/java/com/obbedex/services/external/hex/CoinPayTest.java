package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PayBackend;

/** Coin pay with a wrong pay password shows the tries left; coins below the price leave the rest to a channel. */
@RunWith(RobolectricTestRunner.class)
public class CoinPayTest {
    @Test
    public void wrongPayPasswordShowsTheRemainingTries() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.coins = 1000;
        Activity cashier = flow.payFromEngine("A12");
        PayFlow.await(() -> "¥0".equals(PayFlow.text(cashier, "mumu_sdk_total_price"))); // coin mode
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_input_edittext") != null);
        ((EditText) PayFlow.view(cashier, "mumu_sdk_input_edittext")).setText("000000");
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_commit_sdk_pay_pws_fail_tips").getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误，还可尝试 4 次", PayFlow.text(cashier, "mumu_sdk_commit_sdk_pay_pws_fail_tips"));
        assertEquals(1000, flow.wallet.coins);
    }

    @Test
    public void coinsBelowThePriceLeaveTheRestToTheChannel() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.coins = 300;
        flow.wallet.payPassword = "123456";
        Activity cashier = flow.payFromEngine("A25");
        PayFlow.await(() -> "¥3.00".equals(PayFlow.text(cashier, "mumu_sdk_total_price"))); // coin mode
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_input_edittext") != null);
        ((EditText) PayFlow.view(cashier, "mumu_sdk_input_edittext")).setText("123456");
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        String order = flow.cashierIntent.getStringExtra("app_order_id");
        PayFlow.await(() -> PayBackend.price(order) >= 0);
        assertEquals(300, PayBackend.price(order)); // 6.00 less 300 coins, to the QR channel in yuan
    }
}

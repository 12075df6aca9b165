package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coin pay with a wrong pay password shows the tries left. */
@RunWith(RobolectricTestRunner.class)
public class CoinPayTest {
    @Test
    public void wrongPayPasswordShowsTheRemainingTries() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.coins = 1000;
        Activity cashier = flow.payFromEngine("A12");
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_input_edittext") != null);
        ((EditText) PayFlow.view(cashier, "mumu_sdk_input_edittext")).setText("000000");
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_commit_sdk_pay_pws_fail_tips").getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误，还可尝试 4 次", PayFlow.text(cashier, "mumu_sdk_commit_sdk_pay_pws_fail_tips"));
        assertEquals(1000, flow.wallet.coins);
    }
}

package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obbedex.services.activity.PayDummyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.PayBackend;

/** The app and H5 channels pay in PayDummyActivity, whose result the cashier shows. */
@RunWith(RobolectricTestRunner.class)
public class AppPayTest {
    @Test
    public void alipayAppFailureShowsTheResultPage() throws Exception {
        Activity cashier = new PayFlow().payFromEngine("A21");
        ActivityController<PayDummyActivity> pay = PayFlow.payByApp(cashier, "payment_alipay_app");
        PayFlow.returnResult(cashier, pay);
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_pay_result_msg") != null);
        assertEquals("支付失败", PayFlow.text(cashier, "mumu_sdk_pay_result_msg"));
    }

    @Test
    public void aPayPageRecreatedWhilePayingCloses() throws Exception {
        Activity cashier = new PayFlow().payFromEngine("A23");
        ActivityController<PayDummyActivity> pay = PayFlow.payByApp(cashier, "payment_alipay_app");
        pay.recreate();
        assertTrue(pay.get().isFinishing());
    }

    @Test
    public void weixinH5OrderCarriesTheChosenCoupon() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.coupons.add(new PayBackend.Coupon("c1", "1元券", 100, 0));
        Activity cashier = flow.payFromEngine("A22");
        PayFlow.await(() -> "¥5.00".equals(PayFlow.text(cashier, "mumu_sdk_total_price")));
        PayFlow.payByApp(cashier, "payment_weixin_h5");
        String order = flow.cashierIntent.getStringExtra("app_order_id");
        PayFlow.await(() -> PayBackend.price(order) >= 0);
        assertEquals(500, PayBackend.price(order));
    }
}

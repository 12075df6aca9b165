package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PayBackend;

/** The order of a QR payment paid (by the test, on the stand-in) ends the payment as paid. */
@RunWith(RobolectricTestRunner.class)
public class QrPaidTest {
    @Test
    public void paidQrOrderEndsAsPayResult0WithTheOrderId() throws Exception {
        PayFlow flow = new PayFlow();
        Activity cashier = flow.payFromEngine("A11");
        QrPayFlow.payByQr(cashier);
        PayBackend.markPaid(flow.cashierIntent.getStringExtra("app_order_id"));
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_pay_result_msg") != null);
        assertEquals("支付成功", PayFlow.text(cashier, "mumu_sdk_pay_result_msg"));
        QrPayFlow.returnToGame(cashier);
        assertEquals("[{\"sendType\":\"Pay_result\",\"sendCode\":0,\"sendData\":\"{\\\"sdkOrderId\\\":\\\"A11\\\"}\"}]",
                PayFlow.sent());
    }
}

package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PayBackend;

/** A QR method shows the stand-in's pay URL as a QR code; the order left unpaid fails the payment. */
@RunWith(RobolectricTestRunner.class)
public class QrUnpaidTest {
    @Test
    public void unpaidQrOrderEndsAsPayResult1() throws Exception {
        PayBackend.orderTtlMillis = 500;
        PayFlow flow = new PayFlow();
        Activity cashier = flow.payFromEngine("A10");
        String orderId = flow.cashierIntent.getStringExtra("app_order_id");
        assertEquals(PayBackend.payUrl(orderId), QrPayFlow.payByQr(cashier));
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_pay_result_msg") != null);
        assertEquals("支付失败", PayFlow.text(cashier, "mumu_sdk_pay_result_msg"));
        QrPayFlow.returnToGame(cashier);
        assertEquals("[{\"sendType\":\"Pay_result\",\"sendCode\":1,\"sendData\":\"{\\\"code\\\":9002,\\\"desc\\\":\\\"\\\"}\"}]",
                PayFlow.sent());
    }
}

package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Giving up a QR payment closes its order on the backend and tells the game it was cancelled. */
@RunWith(RobolectricTestRunner.class)
public class QrCancelTest {
    @Test
    public void givingUpTheQrPageClosesTheOrder() throws Exception {
        PayFlow flow = new PayFlow();
        flow.wallet.retained = true; // no retention offer: giving up closes at once
        Activity cashier = flow.payFromEngine("A14");
        QrPayFlow.payByQr(cashier);
        cashier.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("[{\"sendType\":\"Pay_result\",\"sendCode\":1,\"sendData\":\"{\\\"code\\\":9000,\\\"desc\\\":\\\"\\\"}\"}]",
                PayFlow.sent());
        PayFlow.await(() -> flow.server.calls.contains("POST /mumu/cancelOrder"));
        assertTrue(flow.server.calls.contains("POST /mumu/cancelOrder"));
    }
}

package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.obbedex.services.cloudphone.CloudPhoneChannel;
import com.obbedex.services.cloudphone.StandInCloudPhoneLink;
import com.obbedex.services.usercenter.sdkcoinview.PayMethodView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a cloud phone the app pay goes to the host; its answer pay_code 1 is a success for the game. */
@RunWith(RobolectricTestRunner.class)
public class CloudPhonePayTest {
    @Test
    public void hostAnswerWithPayCode1ReportsSuccess() throws Exception {
        PayFlow flow = new PayFlow();
        StandInCloudPhoneLink host = new StandInCloudPhoneLink(1);
        CloudPhoneChannel.getInstance().attach(host);
        Activity cashier = flow.payFromEngine("A13");
        ViewGroup methods = PayFlow.view(cashier, "mumu_sdk_pay_methods_container");
        for (int i = 0; i < methods.getChildCount(); i++) {
            PayMethodView method = (PayMethodView) methods.getChildAt(i);
            if ("payment_alipay_app".equals(method.getPayMethodKey())) method.performClick();
        }
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        QrPayFlow.returnToGame(cashier);
        assertEquals("支付成功", PayFlow.text(cashier, "mumu_sdk_pay_result_msg"));
        assertEquals("[{\"sendType\":\"Pay_result\",\"sendCode\":0,\"sendData\":\"{\\\"sdkOrderId\\\":\\\"A13\\\"}\"}]",
                PayFlow.sent());
        // The host gets the game's order id, the one the hub made.
        assertEquals(flow.cashierIntent.getStringExtra("app_order_id"),
                host.payMessages.get(0).data.getString("app_orderid"));
    }
}

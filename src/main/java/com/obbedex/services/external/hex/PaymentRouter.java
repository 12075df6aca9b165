package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbedex.services.activity.LaunchActivity;
import com.obbedex.services.activity.MultiLaunchActivity;

/**
 * The pay screen (LaunchActivity): the game's order as a PaymentSession, shown from the goods page.
 */
public class PaymentRouter extends ActivityApi {
    private PaymentSession paymentSession;

    public PaymentRouter(Activity activity) {
        super(activity);
    }

    public PaymentSession getPaymentSession() {
        return paymentSession;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        super.onCreate(savedInstanceState, activity);
        paymentSession = new PaymentSession(activity.getIntent());
        int payType = activity.getIntent().getIntExtra("PAY_TYPE", 1);
        setPayType(payType);
        if (savedInstanceState == null) {
            showFragment(GoodsInfoFragment.newInstance(UserManager.getInstance().getLoginInfo(), payType), activity);
        }
    }

    /**
     * Opens the pay screen for the game's order; payType 1 money, 2 buying coins.
     */
    public static void pay(Activity activity, String appOrderId, String productId, String productName, String price,
                           String notifyUrl, String customData, String serverId, String roleId, int payType) {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.putExtra("app_order_id", appOrderId);
        intent.putExtra("product_id", productId);
        intent.putExtra("product_name", productName);
        intent.putExtra("price", price);
        intent.putExtra("callback_url", notifyUrl);
        intent.putExtra("custom_data", customData);
        intent.putExtra("server_id", serverId);
        intent.putExtra("role_id", roleId);
        intent.putExtra("PAY_TYPE", payType);
        activity.startActivity(intent);
    }

    public static void showQuitDialog(Activity activity) {
        DialogHelper.start(activity, DialogHelper.MODE_QUIT, null);
    }

    public static void showPrivacyDialog(Activity activity, String content) {
        DialogHelper.start(activity, DialogHelper.MODE_PRIVACY, content);
    }
}

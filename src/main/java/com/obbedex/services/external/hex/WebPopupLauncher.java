package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obbedex.services.activity.H5LaunchActivity;

/**
 * The SDK's web page screen (H5LaunchActivity).
 */
public class WebPopupLauncher extends ActivityApi {
    public WebPopupLauncher(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        super.onCreate(savedInstanceState, activity);
        if (savedInstanceState == null) {
            showFragment(WebFragment.newInstance(activity.getIntent().getStringExtra("url")), activity);
        }
    }

    /**
     * Pages shown here (the gift list) close with a pay result, but no payment runs on this
     * screen: the screen only closes.
     */
    @Override
    public void finishPay(PayResultCode code, Activity activity) {
        activity.finish();
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, H5LaunchActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

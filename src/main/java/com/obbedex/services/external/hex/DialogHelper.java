package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obbedex.services.activity.MultiLaunchActivity;

/**
 * The SDK's dialogs (MultiLaunchActivity): quit, privacy notice, verification, popup pages and
 * the upgrade offer.
 */
public class DialogHelper extends ActivityApi {
    static final int MODE_QUIT = 1;
    static final int MODE_PRIVACY = 2;
    static final int MODE_VERIFY = 3;
    static final int MODE_POPUP = 4;

    public DialogHelper(Activity activity) {
        super(activity);
    }

    static void start(Activity activity, int mode, String content) {
        Intent intent = new Intent(activity, MultiLaunchActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        super.onCreate(savedInstanceState, activity);
        // FILL: show the dialog for the intent's "mode" and give its answer to the callback
        // registered on MuMuApiImpl's handler: quit (MuMuQuitCallback confirm/cancel), privacy
        // (WebPrivacyResultCallback), verification (WebVerifyCallback with the code), popup page
        // ("content" HTML with the JS bridge); then finish.
    }

    /**
     * The verification page for bizParam; its answer goes to the WebVerifyCallback registered.
     */
    public static void showDialog(Activity activity, String bizParam, boolean useDialog) {
        start(activity, MODE_VERIFY, bizParam);
    }

    public static void showPopupDialog(Activity activity, String content, String id) {
        start(activity, MODE_POPUP, content);
    }

    public static void showUpgradeDialog(Activity activity, UpgradeInfo upgradeInfo) {
        // FILL: offer the upgrade; on accept start UpgradeSdk.instance.startDownload(upgradeInfo,
        // false) and install it when downloaded.
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.exception(e);
        }
    }
}

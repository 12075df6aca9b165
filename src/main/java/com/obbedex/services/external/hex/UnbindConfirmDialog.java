package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Asks before WeChat is unbound from the account.
 */
public final class UnbindConfirmDialog {
    private UnbindConfirmDialog() {
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void show(Activity activity, final OnConfirmListener listener) {
        new SdkDialog.AlertDialogBuilder(activity)
                .setMessage(activity.getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_wechat_unbind_confirm")))
                .setPositiveButton(ResourceUtil2.getId("string", "mumu_sdk_alert_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(ResourceUtil2.getId("string", "mumu_sdk_alert_cancel"), null)
                .show();
    }
}

package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal "working" dialog with a message.
 */
public final class LoadingDialog {
    private final ProgressDialog dialog;

    private LoadingDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static LoadingDialog show(Activity activity, int messageRes) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setCancelable(false);
        dialog.show();
        return new LoadingDialog(dialog);
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}

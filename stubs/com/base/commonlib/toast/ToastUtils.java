/*
 * Stand-in for the vendor common library's toast helper (com.base.commonlib, not served): a plain
 * short Toast.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

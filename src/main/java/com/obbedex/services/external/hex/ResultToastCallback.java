/*
 * Adapts API results into UI feedback: each outcome is posted to the Activity's UI thread, where a
 * successful ApiResponse reaches onSuccess and everything else becomes a short toast.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.widget.Toast;

/**
 * onException and onFinish are final; subclasses change behaviour only through onSuccess and
 * showToast.
 */
public class ResultToastCallback<T> implements ApiCallback<T> {
    private Activity activity;

    public ResultToastCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty by default; it is only called for an ApiResponse with code 0, and anything it throws
     * is logged and dropped.
     */
    public void onSuccess(T data) {

    }

    public void showToast(String msg) {
        ToastUtil.showText(activity, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onException(final Exception e) {
        // A null or finishing Activity gets neither a log entry nor a toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger2.exception(e);
                showToast(activity.getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_webview_load_fail_tips")));
            }
        });
    }

    @Override
    public final void onFinish(final T result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-zero code shows the response's own message; a result that is not an
                // ApiResponse shows the generic load-failure string.
                if (result instanceof ApiResponse) {
                    if (((ApiResponse) result).getCode() == 0) {
                        try {
                            onSuccess(result);
                        } catch (Exception e) {

                            Logger2.d("TAG", "run: " + e.fillInStackTrace());
                        }

                    } else {
                        showToast(((ApiResponse) result).getMsg());
                    }
                } else {
                    showToast(activity.getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_webview_load_fail_tips")));
                }
            }
        });
    }
}

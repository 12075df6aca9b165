package com.obbedex.services.util;

import android.app.Activity;

import com.obbedex.services.external.hex.ApiResponse;
import com.obbedex.services.external.hex.MumuApi;

/**
 * A request's outcome for a screen: onSuccess for an answer with code 0, onError for any other
 * code or a failed request, both on the main thread and not after the activity finishes.
 */
public abstract class ApiCallback<T> implements com.obbedex.services.external.hex.ApiCallback<T> {
    private final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    public void onSuccess(T data) {
    }

    public void onError(int code, String message) {
    }

    /**
     * Runs the verification an answer asks for and gives its ticket; null when there is none.
     */
    public String handleVerify(T data) {
        return null;
    }

    public void onNeedInit() {
    }

    @Override
    public void onFinish(final T result) {
        // No answer here asks for device registration or verification (onNeedInit, handleVerify).
        MumuApi.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) return;
                if (result instanceof ApiResponse && ((ApiResponse) result).code != 0) {
                    onError(((ApiResponse) result).code, ((ApiResponse) result).msg);
                } else {
                    onSuccess(result);
                }
            }
        });
    }

    @Override
    public void onException(final Exception e) {
        MumuApi.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !activity.isFinishing()) onError(-1, e.getMessage());
            }
        });
    }
}

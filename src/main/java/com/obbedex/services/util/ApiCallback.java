package com.obbedex.services.util;

import android.app.Activity;

import com.obbedex.services.external.hex.ApiResponse;
import com.obbedex.services.external.hex.LoginEnvelope;
import com.obbedex.services.external.hex.MumuApi;

/**
 * A request's outcome for a screen: onSuccess for an answer with code 0, onError for any other
 * code or a failed request, both on the main thread and not after the activity finishes. An answer
 * that asks for a verification (VERIFY, VERIFY_OTHER; its ticket names it) runs handleVerify on the
 * calling thread, never the main one, and the sign-in goes on with its result; one that asks for
 * the device to be registered first (NEED_INIT) goes to onNeedInit.
 */
public abstract class ApiCallback<T> implements com.obbedex.services.external.hex.ApiCallback<T> {
    public static final int VERIFY = 2001;
    public static final int VERIFY_OTHER = 3001;
    public static final int NEED_INIT = 1009;

    private final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    public void onSuccess(T data) {
    }

    public void onError(int code, String message) {
    }

    /**
     * Runs the verification an answer asks for and gives its result; null when there is none.
     */
    public String handleVerify(T data) {
        return null;
    }

    public void onNeedInit() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFinish(final T result) {
        final int code = result instanceof ApiResponse ? ((ApiResponse) result).code : 0;
        if ((code == VERIFY || code == VERIFY_OTHER) && result instanceof LoginEnvelope) {
            String verified = handleVerify(result);
            if (verified != null) {
                MumuApi.getInstance().verify(((LoginEnvelope) result).ticket, verified, (ApiCallback<LoginEnvelope>) this);
                return;
            }
        }
        MumuApi.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) return;
                if (code == NEED_INIT) {
                    onNeedInit();
                } else if (code != 0) {
                    onError(code, ((ApiResponse) result).msg);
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

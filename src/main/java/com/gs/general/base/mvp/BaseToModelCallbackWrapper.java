/*
 * Passes every Callback event to a held callback and does nothing when that callback is null; in
 * that case convertResponse returns null. BaseToModel subclasses it anonymously to add reporting
 * around onStart, onSuccess and onError. BaseToModelStringCallback and BaseToModelJsonCallback
 * send their events here, so those overrides run for both callback types.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Uses the raw Callback type so one wrapper serves callbacks of any response type; results pass
 * through as Object.
 */
public class BaseToModelCallbackWrapper implements Callback {
    /**
     * May be null; every method checks it before forwarding.
     */
    private final Callback realCallback;

    public BaseToModelCallbackWrapper(Callback realCallback) {
        this.realCallback = realCallback;
    }

    @Override
    public Object convertResponse(Response response) throws IOException {
        if (realCallback != null) {
            return realCallback.convertResponse(response);
        }
        // With no real callback there is no conversion and the converted response is null.
        return null;
    }

    @Override
    public void downloadProgress(int progress) {
        if (realCallback != null) {
            realCallback.downloadProgress(progress);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (realCallback != null) {
            realCallback.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (realCallback != null) {
            realCallback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (realCallback != null) {
            realCallback.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object o) {
        if (realCallback != null) {
            realCallback.onSuccess(request, o);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object o) {
        if (realCallback != null) {
            realCallback.onSuccessAsync(request, o);
        }
    }

    @Override
    public void switchLines(List resultUrls, SwitchState state) {
        if (realCallback != null) {
            realCallback.switchLines(resultUrls, state);
        }
    }

    @Override
    public void uploadProgress(int progress) {
        if (realCallback != null) {
            realCallback.uploadProgress(progress);
        }
    }
}

package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Events of one request: onStart, then convertResponse off the main thread, onSuccessAsync there,
 * then onSuccess or onError on the main thread, then onFinish. Each event does nothing unless
 * overridden.
 */
public interface Callback<T> {
    T convertResponse(Response response) throws IOException;

    default void downloadProgress(int progress) {
    }

    default void onError(Request request, HttpException e) {
    }

    default void onFinish() {
    }

    default void onStart() {
    }

    default void onSuccess(Request request, T t) {
    }

    default void onSuccessAsync(Request request, T t) {
    }

    default void switchLines(List<String> resultUrls, SwitchState state) {
    }

    default void uploadProgress(int progress) {
    }
}

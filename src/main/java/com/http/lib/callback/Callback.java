package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Events of one request: onStart, then convertResponse off the main thread, onSuccessAsync there,
 * then onSuccess or onError on the main thread, then onFinish.
 */
public interface Callback<T> {
    T convertResponse(Response response) throws IOException;

    void downloadProgress(int progress);

    void onError(Request request, HttpException e);

    void onFinish();

    void onStart();

    void onSuccess(Request request, T t);

    void onSuccessAsync(Request request, T t);

    void switchLines(List<String> resultUrls, SwitchState state);

    void uploadProgress(int progress);
}

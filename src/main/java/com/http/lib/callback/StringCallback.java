package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** The body as text; callers override the events they need. */
public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(Response response) throws IOException {
        return response.body().string();
    }

    @Override
    public void downloadProgress(int progress) {
    }

    @Override
    public void onError(Request request, HttpException e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccessAsync(Request request, String data) {
    }

    @Override
    public void switchLines(List<String> resultUrls, SwitchState state) {
    }

    @Override
    public void uploadProgress(int progress) {
    }
}

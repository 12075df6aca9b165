package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The body as a JSONObject; callers override the events they need. */
public abstract class JsonCallback<T> implements Callback<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws IOException {
        try {
            return (T) new JSONObject(response.body().string());
        } catch (JSONException e) {
            throw new IOException(e);
        }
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
    public void onSuccess(Request request, T t) {
    }

    @Override
    public void onSuccessAsync(Request request, T t) {
    }

    @Override
    public void switchLines(List<String> resultUrls, SwitchState state) {
    }

    @Override
    public void uploadProgress(int progress) {
    }
}

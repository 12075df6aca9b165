package com.http.lib.callback;

import java.io.IOException;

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
}

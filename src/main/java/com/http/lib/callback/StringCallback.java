package com.http.lib.callback;

import java.io.IOException;

import okhttp3.Response;

/** The body as text; callers override the events they need. */
public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(Response response) throws IOException {
        return response.body().string();
    }
}

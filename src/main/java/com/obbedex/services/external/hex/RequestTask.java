package com.obbedex.services.external.hex;

import java.util.HashMap;

/**
 * One GET of a built request URL on a pool thread, its answer to the callback.
 */
public class RequestTask implements Runnable {
    private final HttpClient client;
    private final String url;
    private final RequestCallback callback;

    public RequestTask(HttpClient client, String url, RequestCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        String body;
        try {
            body = HttpClient.request(0, url, new HashMap<String, String>(), null, 10000, 10000);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onResponse(body);
    }
}

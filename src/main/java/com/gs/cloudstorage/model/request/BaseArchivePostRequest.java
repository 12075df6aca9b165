package com.gs.cloudstorage.model.request;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST of a multipart form to the first host + the request path. */
public abstract class BaseArchivePostRequest {
    private final List<String> urls;
    private String requestPath;
    private String probePath;

    public BaseArchivePostRequest(String url) {
        this(Collections.singletonList(url));
    }

    public BaseArchivePostRequest(List<String> urls) {
        this.urls = urls;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    /** The path the service answers on to show a host is up; kept for callers that probe. */
    public void setProbePath(String probePath) {
        this.probePath = probePath;
    }

    public abstract RequestBody generateRequestBody();

    /** The language of the texts the service answers with, e.g. "zh_CN". */
    protected String generateLang() {
        return Locale.getDefault().toString();
    }

    protected Request generateRequest(RequestBody body) {
        return new Request.Builder().url(urls.get(0) + requestPath).post(body).build();
    }
}

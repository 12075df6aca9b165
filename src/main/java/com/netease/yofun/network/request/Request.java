package com.netease.yofun.network.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.NetClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One hub request. mContent goes as the JSON body (signed when mSign). The answer is
 * {"code", "message", "data"}: code 0 gives mSuccess the data as T (the subclass's type argument,
 * snake_case names), any other code goes to mFail, and so does the HTTP status or -1 when the body
 * is not that answer. Both are called on the main thread.
 */
public abstract class Request<T> {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final String method;
    private final String url;
    protected Object mContent;
    protected boolean mSign;
    protected Success<T> mSuccess;
    protected Fail mFail;

    Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void send() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        final Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        String body = mContent == null ? null : GSON.toJson(mContent);
        NetClient.client().call(method, url, body, mSign, (status, text) -> {
            int code;
            String message = "";
            T data = null;
            try {
                JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
                code = answer.get("code").getAsInt();
                if (answer.has("message")) message = answer.get("message").getAsString();
                if (code == 0) data = GSON.fromJson(answer.get("data"), dataType);
            } catch (RuntimeException e) {
                code = status;
                message = text;
            }
            if (code == 0) {
                if (mSuccess != null) mSuccess.onSuccess(data);
            } else if (mFail != null) {
                mFail.onFail(code, message);
            }
        });
    }
}

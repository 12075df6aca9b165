package com.gs.general.base.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET and POST of form parameters to the first of urls + path; when a host cannot be reached the
 * next one is tried (switchLines tells the callback). Results reach the callback on the main thread.
 * cacheTime, cacheMode and tag are not used: nothing is cached.
 */
public class GeneralInterface {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void requestGet(Map<String, Object> param, List<String> urls, String path, long cacheTime, int cacheMode, String tag, Callback<?> callback) {
        request(param, urls, 0, path, false, callback);
    }

    public static void requestPost(Map<String, Object> param, List<String> urls, String path, long cacheTime, int cacheMode, String tag, Callback<?> callback) {
        request(param, urls, 0, path, true, callback);
    }

    private static <T> void request(Map<String, Object> param, List<String> urls, int index, String path, boolean post, Callback<T> callback) {
        HttpUrl.Builder url = HttpUrl.get(urls.get(index) + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (param != null) {
            for (Map.Entry<String, Object> e : param.entrySet()) {
                if (post) form.add(e.getKey(), String.valueOf(e.getValue()));
                else url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build());
        Request request = (post ? builder.post(form.build()) : builder).build();
        if (index == 0) callback.onStart();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (index + 1 < urls.size()) {
                    MAIN.post(() -> callback.switchLines(urls.subList(index + 1, urls.size()), SwitchState.NEXT));
                    request(param, urls, index + 1, path, post, callback);
                } else {
                    finish(request, callback, null, new HttpException(1, e.getMessage(), e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        finish(request, callback, null, new HttpException(2, "HTTP " + r.code(), null));
                        return;
                    }
                    T data = callback.convertResponse(r);
                    callback.onSuccessAsync(request, data);
                    finish(request, callback, data, null);
                } catch (IOException e) {
                    finish(request, callback, null, new HttpException(3, e.getMessage(), e));
                }
            }
        });
    }

    private static <T> void finish(Request request, Callback<T> callback, T data, HttpException error) {
        MAIN.post(() -> {
            if (error == null) callback.onSuccess(request, data);
            else callback.onError(request, error);
            callback.onFinish();
        });
    }
}

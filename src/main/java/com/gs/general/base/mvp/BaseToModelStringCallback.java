/*
 * Presents a BaseToModelCallbackWrapper as a StringCallback, so code that checks for
 * StringCallback still accepts the traced callback. Each event, including onSuccessAsync, is
 * passed to the wrapper, where BaseToModel's overrides add reporting before the caller's callback
 * runs. When the wrapper is null, events are dropped and convertResponse uses StringCallback's own
 * conversion.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelStringCallback extends StringCallback {

    private final BaseToModelCallbackWrapper wrapper;

    public BaseToModelStringCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public String convertResponse(Response response) throws IOException {
        // The wrapper's real callback is a StringCallback, so the value returned is a String or
        // null. A null cast to String is allowed.
        return (wrapper != null) ? (String)wrapper.convertResponse(response) : super.convertResponse(response);
    }
    @Override
    public void onSuccess(Request request, String data) {
        if(wrapper != null){
            // The String is passed as an Object; BaseToModel's override then converts it with
            // String.valueOf and checks that it is a JSON object.
            wrapper.onSuccess(request, data);
        }
    }

    @Override
    public void onSuccessAsync(Request request, String data) {
        if(wrapper != null){
            wrapper.onSuccessAsync(request, data);
        }
    }

    @Override
    public void downloadProgress(int progress) {
        if(wrapper != null){
            wrapper.downloadProgress(progress);
        }
    }
    @Override
    public void onError(Request request, HttpException e) {
        if(wrapper != null){
            wrapper.onError(request, e);
        }
    }
    @Override
    public void onFinish() {
        if(wrapper != null){
            wrapper.onFinish();
        }
    }
    @Override
    public void onStart() {
        if(wrapper != null){
            wrapper.onStart();
        }
    }
    @Override
    public void switchLines(List<String> resultUrls, SwitchState state) {
        // The raw List is passed unchanged to the wrapper, which forwards it to the real
        // callback's switchLines.
        if(wrapper != null){
            wrapper.switchLines(resultUrls, state);
        }
    }
    @Override
    public void uploadProgress(int progress) {
        if(wrapper != null){
            wrapper.uploadProgress(progress);
        }
    }
}

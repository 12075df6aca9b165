/*
 * Presents a BaseToModelCallbackWrapper as a JsonCallback, so code that checks for JsonCallback
 * still accepts the traced callback. Each event is passed to the wrapper, where BaseToModel's
 * overrides add reporting and then reach the caller's callback. When the wrapper is null, events
 * are dropped and convertResponse falls back to JsonCallback's own conversion.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelJsonCallback extends JsonCallback {
    private final BaseToModelCallbackWrapper wrapper;

    public BaseToModelJsonCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }
    @Override
    public Object convertResponse(Response response) throws IOException {
        // With a wrapper present, conversion runs through the wrapper to the real callback, so the
        // real JsonCallback decides the type of object produced.
        return (wrapper != null) ? wrapper.convertResponse(response) : super.convertResponse(response);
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
    public void onSuccess(Request request, Object o) {
        if(wrapper != null){
            // This reaches the wrapper's overridden onSuccess, which forwards the result and then
            // reports timing; the JSON-object check there applies only to string callbacks.
            wrapper.onSuccess(request, o);
        }
    }
    @Override
    public void onSuccessAsync(Request request, Object o) {
        if(wrapper != null){
            wrapper.onSuccessAsync(request, o);
        }
    }
    @Override
    public void switchLines(List resultUrls, SwitchState state) {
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

package com.gs.cloudstorage.model;

/**
 * One archive call: onStart, then onSuccess, onFailure (the service refused: its message, then its
 * code) or onError (nothing usable came back), then onFinish.
 */
public interface CSCallback<T> {
    void onStart();

    void onSuccess(T t);

    void onFailure(String msg, String code);

    void onError(Throwable throwable);

    void onFinish();
}

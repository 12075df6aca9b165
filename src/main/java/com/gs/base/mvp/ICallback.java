package com.gs.base.mvp;

/** The result of a call for its host: onSuccess or onFailure(message, code), then onComplete. */
public interface ICallback<T> {
    void onSuccess(T t);

    void onFailure(String msg, String code);

    void onComplete();
}

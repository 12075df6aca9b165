package com.obbedex.services.external;

public interface WebVerifyCallback {
    void onCancel();

    void onSuccess(String code);
}

package com.obbedex.services.external;

public interface MuMuInitCallback {
    void onPrivacyResult(boolean isSuccess);

    void onFailed();

    void onSuccess();
}

package com.obbedex.services.external;

public interface WebPrivacyResultCallback {
    void onConform(String url);

    void onReject(String url);
}

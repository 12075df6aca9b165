package com.obbedex.services.external.hex;

public interface RequestCallback {
    void onResponse(String body);

    void onFailure(Exception e);
}

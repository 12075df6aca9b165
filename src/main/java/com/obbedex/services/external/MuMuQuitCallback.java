package com.obbedex.services.external;

public interface MuMuQuitCallback {
    void onCancel();

    void onConfirm();
}

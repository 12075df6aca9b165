package com.obbedex.services.external;

public interface MuMuLoginCallback {
    void onEvent(MuMuLoginInfo loginInfo);
}

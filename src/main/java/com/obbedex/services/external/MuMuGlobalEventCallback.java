package com.obbedex.services.external;

public interface MuMuGlobalEventCallback {
    void isShowingSdkUI(boolean isShow);

    void onLogout(int logoutCode);
}

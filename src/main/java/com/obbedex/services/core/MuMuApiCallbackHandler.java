package com.obbedex.services.core;

import com.obbedex.services.external.MuMuGlobalEventCallback;
import com.obbedex.services.external.MuMuLoginCallback;
import com.obbedex.services.external.MuMuLoginInfo;
import com.obbedex.services.external.MuMuPayCallback;
import com.obbedex.services.external.MuMuQuitCallback;
import com.obbedex.services.external.WebPrivacyResultCallback;
import com.obbedex.services.external.WebVerifyCallback;

/**
 * Where a flow's result goes: the last callback registered of each kind.
 */
public class MuMuApiCallbackHandler {
    private MuMuLoginCallback loginCallback;
    private MuMuPayCallback payCallback;
    private MuMuQuitCallback quitCallback;
    private MuMuGlobalEventCallback globalCallback;
    private WebPrivacyResultCallback privacyCallback;
    private WebVerifyCallback verifyCallback;

    public void register(MuMuLoginCallback callback) {
        loginCallback = callback;
    }

    public void register(MuMuPayCallback callback) {
        payCallback = callback;
    }

    public void register(MuMuQuitCallback callback) {
        quitCallback = callback;
    }

    public void register(MuMuGlobalEventCallback callback) {
        globalCallback = callback;
    }

    public void register(WebPrivacyResultCallback callback) {
        privacyCallback = callback;
    }

    public void register(WebVerifyCallback callback) {
        verifyCallback = callback;
    }

    public void onLogin(MuMuLoginInfo info) {
        if (loginCallback != null) loginCallback.onEvent(info);
    }

    /**
     * 0 paid, 1 failed, 2 unknown, 3 cancelled.
     */
    public void onPay(int code) {
        MuMuPayCallback callback = payCallback;
        payCallback = null;
        if (callback != null) callback.onFinished(code);
    }

    public void onLogout(int code) {
        if (globalCallback != null) globalCallback.onLogout(code);
    }

    public void onQuit(boolean confirm) {
        MuMuQuitCallback callback = quitCallback;
        quitCallback = null;
        if (callback == null) return;
        if (confirm) callback.onConfirm();
        else callback.onCancel();
    }

    public void onPrivacy(boolean accept, String url) {
        WebPrivacyResultCallback callback = privacyCallback;
        privacyCallback = null;
        if (callback == null) return;
        if (accept) callback.onConform(url);
        else callback.onReject(url);
    }

    /**
     * code null: the verification was cancelled.
     */
    public void onVerify(String code) {
        WebVerifyCallback callback = verifyCallback;
        verifyCallback = null;
        if (callback == null) return;
        if (code == null) callback.onCancel();
        else callback.onSuccess(code);
    }

    public void onShowingSdkUI(boolean showing) {
        if (globalCallback != null) globalCallback.isShowingSdkUI(showing);
    }

    public void destroy() {
        loginCallback = null;
        payCallback = null;
        quitCallback = null;
        globalCallback = null;
        privacyCallback = null;
        verifyCallback = null;
    }
}

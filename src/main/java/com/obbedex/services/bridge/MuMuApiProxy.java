package com.obbedex.services.bridge;

import android.app.Activity;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.external.MuMuApiInterface;
import com.obbedex.services.external.MuMuGameEventType;
import com.obbedex.services.external.MuMuGlobalEventCallback;
import com.obbedex.services.external.MuMuInitCallback;
import com.obbedex.services.external.MuMuLoginCallback;
import com.obbedex.services.external.MuMuPayCallback;
import com.obbedex.services.external.MuMuQuitCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards MuMuApi's calls to the SDK in the app (the shared SDK of the device is not present).
 */
public class MuMuApiProxy implements MuMuApiInterface {
    private final MuMuApiImpl impl;

    public MuMuApiProxy(MuMuApiImpl impl) {
        this.impl = impl;
    }

    /**
     * The shared SDK is used when the game asked for it and the SDK in the app allows it.
     */
    public boolean enableSharedLibrary() {
        return MuMuSharedClient.enableSharedLibraryOuter && impl.isEnableSharedLibraryInner(impl.getSdkVersion(), null);
    }

    @Override
    public Map<String, String> clientFeature() {
        return impl.clientFeature();
    }

    @Override
    public void exit() {
        impl.exit();
    }

    @Override
    public void init(Activity activity, MuMuInitCallback callback) {
        impl.init(activity, callback);
    }

    @Override
    public void init(Activity activity, String appId, String appKey, boolean debug, MuMuInitCallback callback) {
        impl.init(activity, appId, appKey, debug, callback);
    }

    @Override
    public void kill() {
        impl.kill();
    }

    @Override
    public void login(Activity activity, MuMuLoginCallback callback) {
        impl.login(activity, callback);
    }

    @Override
    public void logout(Activity activity) {
        impl.logout(activity);
    }

    @Override
    public void pay(Activity activity, String appOrderId, String productId, String productName, String price,
                    String priceNotifyUrl, String customData, String serverId, String roleId, MuMuPayCallback callback) {
        impl.pay(activity, appOrderId, productId, productName, price, priceNotifyUrl, customData, serverId, roleId, callback);
    }

    @Override
    public void quit(Activity activity, MuMuQuitCallback callback) {
        impl.quit(activity, callback);
    }

    @Override
    public void registerLoginCallback() {
        impl.registerLoginCallback();
    }

    @Override
    public void setAllowWebViewPreload(boolean allow) {
        impl.setAllowWebViewPreload(allow);
    }

    @Override
    public void setDebugMode(boolean debug) {
        impl.setDebugMode(debug);
    }

    @Override
    public void setMuMuGlobalEventCallback(MuMuGlobalEventCallback callback) {
        impl.setMuMuGlobalEventCallback(callback);
    }

    @Override
    public void splash(Activity activity) {
        impl.splash(activity);
    }

    @Override
    public void uploadGameEvent(Activity activity, MuMuGameEventType type, String paySource, String payScene, long server,
                                String characterId, String sdkChannel, String productId, String mobile, long payFeePrice,
                                long payFeeTime, long payfeeEndTime) {
        impl.uploadGameEvent(activity, type, paySource, payScene, server, characterId, sdkChannel, productId, mobile,
                payFeePrice, payFeeTime, payfeeEndTime);
    }

    @Override
    public void uploadGameEvent(Activity activity, MuMuGameEventType type, String regSource, String subject,
                                String fromDetail, String toDetail, String moduleName) {
        impl.uploadGameEvent(activity, type, regSource, subject, fromDetail, toDetail, moduleName);
    }

    @Override
    public void uploadGameEvent(Activity activity, HashMap<String, Object> params) {
        impl.uploadGameEvent(activity, params);
    }
}

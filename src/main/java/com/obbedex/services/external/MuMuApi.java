/*
 * Exposes the SDK's public entry point as a lazily created singleton that forwards each interface
 * call unchanged to a MuMuApiProxy wrapping the MuMuApiImpl singleton. Callers reach it only
 * through getInstance. Two members step outside plain delegation: setYofunChannel writes a channel
 * string to private shared preferences without needing the singleton, and setClientFeature writes
 * a key into the implementation's feature map and, when the proxy reports the shared library
 * enabled, into the proxy's map too.
 */
package com.obbedex.services.external;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obbedex.services.bridge.MuMuApiProxy;
import com.obbedex.services.bridge.MuMuSharedClient;
import com.obbedex.services.core.MuMuApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * MuMuSDK对外统一接口
 */
public class MuMuApi implements MuMuApiInterface {

    private static final String TAG = "MuMuApi";

    private final MuMuApiProxy mMuMuApi;
    public static final String SETTING_VERSION = "3.2.49.2026082707(393) #a747d955";


    /**
     * Holder class: the JVM initialises it, and so builds the single MuMuApi, only on the first
     * getInstance call, and class initialisation runs once even when several threads call
     * getInstance together.
     */
    public static class MuMuApiInstance {
        private static final MuMuApi instance = new MuMuApi();

        private MuMuApiInstance() {
        }
    }

    public static MuMuApi getInstance() {
        return MuMuApiInstance.instance;
    }

    /**
     * Private so getInstance is the only way to obtain an instance; the proxy is fixed here and
     * every overridden method below delegates to it.
     */
    private MuMuApi() {
        Log.w(TAG, "MuMuApi: init");
        MuMuApiImpl impl = MuMuApiImpl.getInstance();
        mMuMuApi = new MuMuApiProxy(impl);
    }

    /**
     * Static and independent of the singleton, so it can run before getInstance. apply() updates
     * the in-memory preferences at once and writes the file asynchronously; a later call replaces
     * the stored channel under the same key.
     */
    public static void setYofunChannel(Context context, String channel){
        SharedPreferences preferences = context.getSharedPreferences("yofun_sp", Context.MODE_PRIVATE);
        preferences.edit().putString("yofun_mumu_channel", channel).apply();
    }

    @Override
    public Map<String, String> clientFeature() {
        return mMuMuApi.clientFeature();
    }

    @Override
    public void exit() {
        mMuMuApi.exit();
    }

    @Override
    public void init(Activity mainActivity, MuMuInitCallback callback) {
        mMuMuApi.init(mainActivity, callback);
    }

    @Override
    public void init(Activity mainActivity, String appId, String appKey, boolean debug,MuMuInitCallback callback) {
        mMuMuApi.init(mainActivity, appId, appKey, debug,callback);
    }


    @Override
    public void kill() {
        mMuMuApi.kill();
    }

    @Override
    public void login(Activity context, MuMuLoginCallback callback) {
        mMuMuApi.login(context, callback);
    }

    @Override
    public void logout(Activity context) {
        mMuMuApi.logout(context);
    }

    @Override
    public void pay(Activity context, String orderId, String productId, String productName, String price,
                    String notifyUrl, String customData, String serverId, String roleId, MuMuPayCallback callback) {
        mMuMuApi.pay(context, orderId, productId, productName, price, notifyUrl, customData, serverId, roleId, callback);
    }

    @Override
    public void quit(Activity context, MuMuQuitCallback callback) {
        mMuMuApi.quit(context, callback);
    }

    @Override
    public void registerLoginCallback() {
        mMuMuApi.registerLoginCallback();
    }

    @Override
    public void setAllowWebViewPreload(boolean allowPreLoad) {
        mMuMuApi.setAllowWebViewPreload(allowPreLoad);
    }
    
    /**
     * A null key is dropped silently. For enable_shared_library only the exact value "1" turns the
     * shared library on; null or any other value, such as "true", turns it off. The toggle runs
     * before the map writes, so enableSharedLibrary below already reflects this call. Any
     * Throwable, including one from the map writes, is caught and printed, so callers never see a
     * failure.
     */
    public void setClientFeature(String key, String value) {
        if(key == null) return;
        try{
            if (key.equals("enable_shared_library")) {
                MuMuSharedClient.setEnableSharedLibraryOuter(value != null && value.equals("1"));
            }

            // store all keys in the local api implementation
            MuMuApiImpl.getInstance().clientFeature().put(key, value);
            // when the shared library is enabled, forward key-value to the proxied api as well
            if (mMuMuApi.enableSharedLibrary()) {
                mMuMuApi.clientFeature().put(key, value);
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void setDebugMode(boolean enable) {
        mMuMuApi.setDebugMode(enable);
    }

    @Override
    public void setMuMuGlobalEventCallback(MuMuGlobalEventCallback callback) {
        mMuMuApi.setMuMuGlobalEventCallback(callback);
    }


    @Override
    public void splash(Activity mainActivity) {
        mMuMuApi.splash(mainActivity);
    }

    @Override
    public void uploadGameEvent(Activity activity, MuMuGameEventType type, String roleId, String roleName, long roleLevel, String partyId, String partyName,
                                String vip, String serverId, long money, long silver, long gold) {
        mMuMuApi.uploadGameEvent(activity, type,roleId,roleName,roleLevel, partyId, partyName,
                vip, serverId, money, silver, gold);
    }

    @Override
    public void uploadGameEvent(Activity activity, MuMuGameEventType type, String regSource, String subject, String fromDetail, String toDetail, String moduleName) {
        mMuMuApi.uploadGameEvent(activity,type, regSource, subject, fromDetail, toDetail, moduleName);
    }

    @Override
    public void uploadGameEvent(Activity activity, HashMap<String, Object> hashMap) {
        mMuMuApi.uploadGameEvent(activity, hashMap);
    }
}

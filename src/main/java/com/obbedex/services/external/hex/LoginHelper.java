package com.obbedex.services.external.hex;

import android.app.Activity;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.MuMuLoginInfo;

/**
 * The login flow's steps: registering the device, opening the login screen, verification, and
 * ending a login with the session for the game.
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    public interface DeviceInitCallback {
        void onReady(String deviceId);

        void onFail(int code, String msg);
    }

    /**
     * Registers the device with the backend unless it already is; its id goes to callback.
     */
    public static void requireInitDevice(Activity activity, DeviceInitCallback callback) {
        String deviceId = UserManager.getInstance().getDeviceId();
        if (deviceId != null) {
            callback.onReady(deviceId);
            return;
        }
        initDevice(activity, callback);
    }

    /**
     * Registers the device with the backend (again, when it answered that the one kept is not
     * registered); its id goes to callback.
     */
    public static void initDevice(Activity activity, final DeviceInitCallback callback) {
        MumuApi.getInstance().reportDeviceInfo(new com.obbedex.services.util.ApiCallback<DeviceInfo>(activity) {
            @Override
            public void onSuccess(DeviceInfo info) {
                UserManager.getInstance().saveDevice(info.getDeviceId(), info.getDeviceKey());
                callback.onReady(info.getDeviceId());
            }

            @Override
            public void onError(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public static void prepare(Activity activity, DeviceInitCallback callback) {
        requireInitDevice(activity, callback);
    }

    /**
     * Opens the login screen over activity.
     */
    public static void login(Activity activity) {
        DialogHelper.start(activity, DialogHelper.MODE_LOGIN, null);
    }

    /**
     * Runs the verification the answer asks for and gives its ticket; null when cancelled. Blocks,
     * so it is called off the main thread.
     */
    public static String verify(Activity activity, String account, LoginEnvelope envelope) {
        return VerifyWaiter.runVerify(activity, envelope.ticket, true);
    }

    /**
     * The login succeeded: the session is kept, tracking gets the user, and the game hears code 0.
     */
    public static void finishLogin(Activity activity, String phone, LoginEnvelope envelope) {
        LoginInfo info = new LoginInfo();
        info.setUid(envelope.uid);
        info.setGameUid(envelope.gameUid);
        info.setToken(envelope.token);
        info.setGameUserToken(envelope.gameUserToken);
        info.setUsername(envelope.nickName);
        info.setMobile(android.text.TextUtils.isEmpty(phone) ? envelope.mobile : phone);
        info.setUserObfId(envelope.userObfId);
        info.setBindMobile(envelope.bindMobile);
        info.setSetPsw(envelope.setPsw);
        info.setLogin(true);
        info.matrixToken = envelope.matrixToken;
        UserManager.getInstance().saveLoginInfo(info);
        TrackUploader.setUserId(envelope.userObfId);
        // The login screen closes before the game hears, so what the game shows next is on top.
        if (activity != null) activity.finish();
        MuMuApiImpl.getInstance().getHandler().onLogin(new MuMuLoginInfo(0, "", envelope.gameUid,
                envelope.gameUserToken, envelope.nickName, 0));
    }

    public static void completeLogin(Activity activity, String phone, LoginEnvelope envelope) {
        finishLogin(activity, phone, envelope);
    }

    public static void onLoginSuccess(Activity activity, String phone, LoginEnvelope envelope) {
        finishLogin(activity, phone, envelope);
    }

    /**
     * A phone was bound during login: the kept session gets it.
     */
    public static void finishBind(Activity activity, String phone, LoginEnvelope envelope) {
        LoginInfo info = UserManager.getInstance().getLoginInfo();
        if (info == null) return;
        info.setMobile(phone);
        info.setBindMobile(true);
        UserManager.getInstance().saveLoginInfo(info);
    }
}

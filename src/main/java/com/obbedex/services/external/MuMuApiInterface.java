package com.obbedex.services.external;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's calls, as MuMuApi offers them to the game and MuMuApiImpl carries them out.
 */
public interface MuMuApiInterface {
    Map<String, String> clientFeature();

    void exit();

    void init(Activity activity, MuMuInitCallback callback);

    void init(Activity activity, String appId, String appKey, boolean debug, MuMuInitCallback callback);

    void kill();

    void login(Activity activity, MuMuLoginCallback callback);

    void logout(Activity activity);

    void pay(Activity activity, String appOrderId, String productId, String productName, String price,
             String priceNotifyUrl, String customData, String serverId, String roleId, MuMuPayCallback callback);

    void quit(Activity activity, MuMuQuitCallback callback);

    void registerLoginCallback();

    void setAllowWebViewPreload(boolean allow);

    void setDebugMode(boolean debug);

    void setMuMuGlobalEventCallback(MuMuGlobalEventCallback callback);

    void splash(Activity activity);

    void uploadGameEvent(Activity activity, MuMuGameEventType type, String paySource, String payScene, long server,
                         String characterId, String sdkChannel, String productId, String mobile, long payFeePrice,
                         long payFeeTime, long payfeeEndTime);

    void uploadGameEvent(Activity activity, MuMuGameEventType type, String regSource, String subject,
                         String fromDetail, String toDetail, String moduleName);

    void uploadGameEvent(Activity activity, HashMap<String, Object> params);
}

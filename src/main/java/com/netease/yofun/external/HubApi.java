package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;

import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.PayInfo;

import java.util.Map;

/**
 * What the game asks of the hub; results come back through the registered HubAction listeners.
 */
public interface HubApi {
    void applicationAttach(Application application);

    void applicationCreate(Application application);

    Map<String, String> clientFeature();

    Application getApplication();

    ApiInfo getInfo();

    void init(Activity activity);

    boolean isPlugin();

    void login(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, PayInfo payInfo);

    void quit(Activity activity);

    void register(HubAction action);

    void setClientFeature(String key, String value);

    void setDebugMode(boolean isDebug);

    void splashCreate(Activity activity);

    void unregister(HubAction action);

    void uploadGameEventInfo(Activity activity, GameEventInfo eventInfo);
}

/*
 * Adapts the hub's HubApi calls onto the MuMuApi SDK and broadcasts each result to the registered
 * HubAction listeners. Init reads the app id and key from shared preferences, starts MuMuApi, sets
 * mReady on success and installs a global callback that forwards SDK-UI visibility and logout
 * codes. login and pay refuse to run until mReady is true. pay first posts a signed create-order
 * request to the hub server, and only after that succeeds does it start the MuMu payment with the
 * returned order. SDK result codes are translated into hub event codes, and the on* methods fan
 * them out to every listener in mListeners.
 */
package com.netease.yofun.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obbedex.services.external.MuMuApi;
import com.obbedex.services.external.MuMuGlobalEventCallback;
import com.obbedex.services.external.MuMuInitCallback;
import com.obbedex.services.external.MuMuLoginCallback;
import com.obbedex.services.external.MuMuLoginInfo;
import com.obbedex.services.external.MuMuPayCallback;
import com.obbedex.services.external.MuMuQuitCallback;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.HubApi;
import com.netease.yofun.external.Lgs;
import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.netease.yofun.network.ServerUrl;
import com.netease.yofun.network.request.Fail;
import com.netease.yofun.network.request.Post;
import com.netease.yofun.network.request.Success;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The class's own HubAction methods act as the broadcaster: internal code calls them, and they
 * forward to every registered listener.
 */
public class PackInApiImpl implements HubApi, HubAction {

    /**
     * Written from the SDK init callbacks and read by login and pay, hence volatile. It stays
     * false until init succeeds, drops back to false on failure, and is not cleared by quit.
     */
    private volatile boolean mReady = false;

    @Override
    public void applicationAttach(@NonNull Application application) {
        Lgs.v("applicationAttach", application);
    }

    @Override
    public void applicationCreate(@NonNull Application application) {
        Lgs.d("applicationCreate", application);
    }

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public boolean isPlugin() {
        return false;
    }

    /**
     * Builds a new ApiInfo on each call with only the channel fields set. pay reads the hub uid
     * and channel token from Api.getInstance().getInfo(), not from this method.
     */
    @Override
    public ApiInfo getInfo() {
        ApiInfo api = new ApiInfo();
        api.setChannel("mumu");
        api.setChannelVersion("3.2.49");
        return api;
    }

    /**
     * Listeners get onInit first and onSplash one second later. onSplash is skipped if the
     * activity is finishing by then, and is never sent if init fails.
     */
    @Override
    public void splashCreate(@NonNull final Activity activity) {
        // 初始化成功后延迟一秒回调 onSplash
        innerInit(activity, new Runnable() {
            @Override
            public void run() {
                new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) return;
                        PackInApiImpl.this.onSplash();
                    }
                }, 1000L);
            }
        });

        // Unregistering first keeps a single registration of mLife when splashCreate runs more
        // than once.
        activity.getApplication().unregisterActivityLifecycleCallbacks(mLife);
        activity.getApplication().registerActivityLifecycleCallbacks(mLife);
    }

    /**
     * Calls MuMuApi init again for each newly created app activity, passing a no-op callback.
     * Those results reach neither mReady nor the listeners.
     */
    public static class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        private ActivityLifecycleCallbacksAdapter() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity.isFinishing())
                return;

            String cls = activity.getClass().getName();
            if (TextUtils.isEmpty(cls))
                return;

            // Activities from these packages are skipped, so the SDK and payment screens do not
            // trigger another init call.
            if (cls.startsWith("com.netease.yofun.plugin")
                    || cls.startsWith("com.alipay.sdk.app")
                    || cls.startsWith("com.obbedex.services")
                    ) {
                return;
            }

            // Uses the same preference file and keys as innerInit; a missing value comes back as
            // an empty string.
            SharedPreferences pref = activity.getSharedPreferences("netease_yofun_s_config", Context.MODE_PRIVATE);
            String appId = pref.getString("netease_yofun_s_app_id", "");
            String secret = pref.getString("netease_yofun_s_app_key", "");
            MuMuApi.setYofunChannel(activity, "mumu");
            MuMuApi.getInstance().init(activity, appId, secret, false, new MuMuInitCallbackAdapter());
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    private final Application.ActivityLifecycleCallbacks mLife = new ActivityLifecycleCallbacksAdapter();


    /**
     * Callback order matters. On success, mReady is set before onInit(0), so a listener can call
     * login from onInit; afterInit runs after that. Failure reports 9101. A rejected privacy
     * result runs the same shutdown as a confirmed quit: onQuit(true), clear the global callback,
     * then exit.
     */
    private void innerInit(@NonNull Activity activity, @Nullable final Runnable afterInit) {
        Lgs.d("innerInit", activity);
        // If the app id and key were never written to these preferences, MuMuApi init receives
        // empty strings.
        SharedPreferences pref = activity.getSharedPreferences("netease_yofun_s_config", Context.MODE_PRIVATE);
        String appId = pref.getString("netease_yofun_s_app_id", "");
        String secret = pref.getString("netease_yofun_s_app_key", "");
        MuMuApi.setYofunChannel(activity, "mumu");
        MuMuApi.getInstance().init(activity, appId, secret, false, new MuMuInitCallback() {
            @Override
            public void onPrivacyResult(boolean isSuccess) {
                if (!isSuccess) {
                    PackInApiImpl.this.onQuit(true);
                    MuMuApi.getInstance().setMuMuGlobalEventCallback(null);
                    MuMuApi.getInstance().exit();
                }

            }

            @Override
            public void onFailed() {
                mReady = false;
                PackInApiImpl.this.onInit(9101, "");
            }

            @Override
            public void onSuccess() {
                mReady = true;
                PackInApiImpl.this.onInit(0, "");
                if (afterInit != null) {
                    afterInit.run();
                }
            }
        });
        // Each innerInit call replaces any earlier global callback. quit and the privacy rejection
        // clear it with null before exit.
        MuMuApi.getInstance().setMuMuGlobalEventCallback(new MuMuGlobalEventCallback() {
            @Override
            public void isShowingSdkUI(boolean isShow) {
                // Forwards to each listener directly, with the same null skip as onIsShowingSdkUi.
                for (HubAction listener : mListeners) {
                    if (listener == null) continue;
                    listener.onIsShowingSdkUi(isShow);
                }
            }

            @Override
            public void onLogout(int logoutCode) {
                // The SDK logout code is translated to a hub code before broadcast; see
                // convertLogoutCode.
                PackInApiImpl.this.onLogout(convertLogoutCode(logoutCode));
            }
        });
    }

    @Override
    public void init(@NonNull Activity activity) {
        innerInit(activity, null);
    }

    @Override
    public void login(@NonNull Activity activity) {
        Lgs.e("login", activity);
        // Before init succeeds, listeners get 9002 with an empty UserInfo and the SDK is not
        // called.
        if (!mReady) {
            Lgs.e(new IllegalArgumentException("please call init first"));
            onLogin(9002, "please call init first", new UserInfo());
            return;
        }
        MuMuApi.getInstance().login(activity, new MuMuLoginCallback() {
            @Override
            public void onEvent(MuMuLoginInfo info) {
                // The user object is filled before the code is checked, so failure events also
                // carry whatever uid, token and nickname the SDK reported.
                UserInfo user = new UserInfo();
                user.setUid(info.getUid());
                user.setToken(info.getGameUserToken());
                user.setNickName(info.getNickName());
                user.setSource(convertLoginSource(info.getSource()));
                // Codes map 0→0, 1→9002 and 2→9000. Any other code sends no login event.
                switch (info.getCode()) {
                    case 0:
                        PackInApiImpl.this.onLogin(0, info.getMsg(), user);
                        break;
                    case 1:
                        PackInApiImpl.this.onLogin(9002, info.getMsg(), user);
                        break;
                    case 2:
                        PackInApiImpl.this.onLogin(9000, info.getMsg(), user);
                        break;
                }
            }
        });
    }

    @Override
    public void logout(@NonNull Activity activity) {
        Lgs.d("logout", activity);
        MuMuApi.getInstance().logout(activity);
    }

    @Override
    public void pay(@NonNull final Activity activity, @NonNull final PayInfo info) {
        Lgs.d("pay", activity, info);
        // Same readiness rule as login: report 9002 and return without contacting the server.
        if (!mReady) {
            Lgs.e(new IllegalArgumentException("please call init first"));
            onPay(9002, "please call init first", info);
            return;
        }
        ApiInfo api = Api.getInstance().getInfo();
        // The order body has the order and price fields at top level and the goods fields nested
        // as a map under "goods_info".
        final Map<String, Object> map = new HashMap<>();
        final Map<String, Object> details = new HashMap<>();
        map.put("user_id", api.getHubUid());
        map.put("channel_token", api.getChannelToken());
        map.put("game_order_id", info.getGameOrderId());
        map.put("order_price", info.getOrderPrice());
        map.put("actual_price", info.getActualPrice());
        map.put("currency", info.getCurrency());
        map.put("reserved", info.getReserved());
        map.put("notify_url", info.getNotifyUrl());
        details.put("goods_id", info.getGoodsId());
        details.put("goods_name", info.getGoodsName());
        details.put("goods_count", info.getGoodsCount());
        details.put("goods_price", info.getGoodsPrice());
        map.put("goods_info", details);
        // The anonymous subclass's instance initializer sets the signing flag, body and both
        // callbacks before send() is called on the finished object.
        new Post<MuMuPayResponse>(ServerUrl.getCreateOrderUrl()) {
            {
                mSign = true;
                mContent = map;
                mSuccess = new Success<MuMuPayResponse>() {
                    @Override
                    public void onSuccess(@NonNull MuMuPayResponse response) {
                        // The MuMu payment uses the order id, product and callback URL returned by
                        // the server, not the PayInfo values.
                        MuMuApi.getInstance().pay(
                                activity,
                                response.getAppOrderId(),
                                response.getProductId(),
                                response.getProductName(),
                                String.valueOf(response.getActualPrice() / 100d),
                                response.getCallbackUrl(), "", "", "",
                                new MuMuPayCallback() {
                                    @Override
                                    public void onFinished(int payCode) {
                                        Lgs.d("MuMu Pay Code " + payCode);
                                        // Pay codes map 0→0, 1 and 2→9002, and 3→9000. Any other
                                        // code sends no pay event.
                                        switch (payCode) {
                                            case 0:
                                                PackInApiImpl.this.onPay(0, "", info);
                                                break;
                                            case 1:
                                                PackInApiImpl.this.onPay(9002, "", info);
                                                break;
                                            case 2:
                                                PackInApiImpl.this.onPay(9002, "", info);
                                                break;
                                            case 3:
                                                PackInApiImpl.this.onPay(9000, "", info);
                                                break;
                                        }
                                    }
                                }
                        );
                    }
                };
                mFail = new Fail() {
                    @Override
                    public void onFail(int code, String message) {
                        // Order-creation failures keep codes 9002, 9003, 9004 and 9006. Every
                        // other code becomes 9000, e.g. 500 → 9000, and the server message is
                        // passed through unchanged.
                        switch (code) {
                            case 9002:case 9003:case 9004:case 9006: break;
                            default: code = 9000; break;
                        }
                        PackInApiImpl.this.onPay(code, message, info);
                    }
                };
            }
        }.send();
    }

    @Override
    public void quit(@NonNull Activity activity) {
        Lgs.d("quit", activity);
        // Confirming clears the global callback before exit, so listeners get onQuit(true) and
        // then no logout events from it. Cancelling only reports onQuit(false).
        MuMuApi.getInstance().quit(activity, new MuMuQuitCallback() {
            @Override
            public void onConfirm() {
                onQuit(true);
                MuMuApi.getInstance().setMuMuGlobalEventCallback(null);
                MuMuApi.getInstance().exit();
            }

            @Override
            public void onCancel() {
                onQuit(false);
            }
        });
    }

    @Override
    public void uploadGameEventInfo(Activity activity, GameEventInfo gameEventInfo) {
        // Does nothing when the activity, the event info or its event type is null.
        if (activity != null && gameEventInfo != null && gameEventInfo.getEventType() != null) {
            String type;
            // LOGIN_SUCCESS maps to the role-login value, and any type not listed falls back to
            // ROLE_REPORT.
            switch (gameEventInfo.getEventType()) {
                case ROLE_UPGRADE:
                    type = MuMuAnalysis.ROLE_UPGRADE;
                    break;
                case LOGIN_SUCCESS:
                    type = MuMuAnalysis.ROLE_LOGIN_SUCCESS;
                    break;
                case ROLE_CREATE_SUCCESS:
                    type = MuMuAnalysis.ROLE_CREATE_SUCCESS;
                    break;
                default:
                    type = MuMuAnalysis.ROLE_REPORT;
                    break;
            }

            HashMap<String, Object> gameInfo = new HashMap<>();
            Map<String, String> targetGameInfo = gameEventInfo.getExtraData();
            // Extra entries go in under prefixed keys, so "vip" becomes "extra_vip". A null extra
            // map is skipped.
            if (targetGameInfo != null) {
                for (String key : targetGameInfo.keySet()) {
                    gameInfo.put(MuMuAnalysis.Key.EXTRA_DATA + key, targetGameInfo.get(key));
                }
            }

            gameInfo.put(MuMuAnalysis.Key.TYPE, type);
            gameInfo.put(MuMuAnalysis.Key.EVENT_TYPE, type);
            gameInfo.put(MuMuAnalysis.Key.ROLE_ID, gameEventInfo.getRoleId());
            gameInfo.put(MuMuAnalysis.Key.ROLE_NAME, gameEventInfo.getRoleName());
            gameInfo.put(MuMuAnalysis.Key.ROLE_LEVEL, gameEventInfo.getRoleLevel());
            gameInfo.put(MuMuAnalysis.Key.SERVER_ID, gameEventInfo.getServerId());
            gameInfo.put(MuMuAnalysis.Key.SERVER_NAME, gameEventInfo.getServerName());
            gameInfo.put(MuMuAnalysis.Key.ROLE_TYPE, gameEventInfo.getRoleType());
            gameInfo.put(MuMuAnalysis.Key.PARTY_NAME, gameEventInfo.getPartyName());
            gameInfo.put(MuMuAnalysis.Key.POWER_NUM, gameEventInfo.getPowerNum());
            gameInfo.put(MuMuAnalysis.Key.GAME_VIP_LEVEL, gameEventInfo.getGameVipLevel());
            gameInfo.put(MuMuAnalysis.Key.GAME_MONEY, gameEventInfo.getGameMoney());

            MuMuApi.getInstance().uploadGameEvent(activity, gameInfo);
        }
    }

    @Override
    public Map<String, String> clientFeature() {
        // Passes straight through to MuMuApi; setClientFeature below does the same.
        return MuMuApi.getInstance().clientFeature();
    }

    @Override
    public void setClientFeature(String key, String value) {
        MuMuApi.getInstance().setClientFeature(key, value);
    }

    /**
     * 201–205 map in order to 9151–9155, e.g. 203 → 9153. Any other code becomes 9150.
     */
    private static int convertLogoutCode(int logoutCode) {
        switch (logoutCode) {
            case 201: return 9151;
            case 202: return 9152;
            case 203: return 9153;
            case 204: return 9154;
            case 205: return 9155;
        }
        return 9150;
    }

    /**
     * 101–103 map in order to 9161–9163, e.g. 102 → 9162. Any other source becomes 9160.
     */
    private static int convertLoginSource(int source) {
        switch (source) {
            case 101: return 9161;
            case 102: return 9162;
            case 103: return 9163;
        }
        return 9160;
    }

    /**
     * A set, so registering the same listener twice delivers each event once. Delivery order
     * follows HashSet iteration, not registration order.
     */
    private final HashSet<HubAction> mListeners = new HashSet<>();

    @Override
    public void register(@NonNull HubAction listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregister(@NonNull HubAction listener) {
        mListeners.remove(listener);
    }

    /**
     * Each on* method sends one event to every non-null listener. The class calls these itself to
     * report SDK and server results.
     */
    @Override
    public void onInit(int event, String message) {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onInit(event, message);
        }
    }

    @Override
    public void onLogin(int event, String message, @NonNull UserInfo user) {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onLogin(event, message, user);
        }
    }

    @Override
    public void onPay(int event, String message, @NonNull PayInfo pay) {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onPay(event, message, pay);
        }
    }

    @Override
    public void onQuit(boolean isExit) {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onQuit(isExit);
        }
    }

    @Override
    public void onLogout(int event) {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onLogout(event);
        }
    }

    @Override
    public void onSplash() {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onSplash();
        }
    }

    @Override
    public void onIsShowingSdkUi(boolean isShowing) {
        for (HubAction listener : mListeners) {
            if (listener == null) continue;
            listener.onIsShowingSdkUi(isShowing);
        }
    }

    /**
     * No-op init callback, used by the lifecycle adapter whose repeat init results are not
     * reported.
     */
    public static class MuMuInitCallbackAdapter implements MuMuInitCallback {
        @Override
        public void onPrivacyResult(boolean isSuccess) {
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onSuccess() {
        }
    }
}

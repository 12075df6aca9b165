/*
 * Implements the SDK's public entry points as one process-wide singleton that connects the game's
 * calls to the login, payment, analytics, heartbeat, floating-ball and cloud-phone helpers. Init
 * runs in two stages. First init takes or reads the app id and key, and initInterceptor fetches a
 * privacy banner and may wait for the user to accept it. Then initReal checks the channel, sets up
 * tracking and services, and reports success. Pay, login, quit, privacy and global-event callbacks
 * are all registered on the single handler returned by getHandler. Login stores the game activity
 * and callback in fields that the lifecycle hooks and the login wrapper read when events arrive;
 * logout, quit and kill each tear down overlapping parts of this state.
 */
package com.obbedex.services.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obbedex.services.cloudphone.CloudPhoneChannel;
import com.obbedex.services.cloudphone.CloudPhoneManager;
import com.obbedex.services.core.lifecycle.LifecycleViewStack;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.MuMuApiInterface;
import com.obbedex.services.external.MuMuGameEventType;
import com.obbedex.services.external.MuMuGlobalEventCallback;
import com.obbedex.services.external.MuMuInitCallback;
import com.obbedex.services.external.MuMuLoginCallback;
import com.obbedex.services.external.MuMuLoginInfo;
import com.obbedex.services.external.MuMuPayCallback;
import com.obbedex.services.external.MuMuQuitCallback;
import com.obbedex.services.external.WebPrivacyResultCallback;
import com.obbedex.services.external.hex.PaymentRouter;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.TrackUploader;
import com.obbedex.services.external.hex.Analytics;
import com.obbedex.services.external.hex.UserManager;
import com.obbedex.services.external.hex.WebViewPool;
import com.obbedex.services.external.hex.DialogHelper;
import com.obbedex.services.external.hex.UpgradeInfo;
import com.obbedex.services.external.hex.ActivityCloser;
import com.obbedex.services.external.hex.LoginHelper;
import com.obbedex.services.external.hex.TrackerHub;
import com.obbedex.services.external.hex.PathHelper;
import com.obbedex.services.external.hex.PayChannel;
import com.obbedex.services.external.hex.HeartBeatManager;
import com.obbedex.services.external.hex.MumuUtils;
import com.obbedex.services.external.hex.UpgradeSdk;
import com.obbedex.services.external.hex.ActivityTracker;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.InitCallback;
import com.obbedex.services.external.hex.FeatureFlags;
import com.obbedex.services.external.hex.InitConfig;
import com.obbedex.services.external.hex.UserInfo2;
import com.obbedex.services.external.hex.MumuApi;
import com.obbedex.services.external.hex.NetworkInitializer;
import com.obbedex.services.external.hex.PopupInfo2;
import com.obbedex.services.external.hex.ServiceStarter;
import com.obbedex.services.external.hex.ConfigHolder;
import com.obbedex.services.external.hex.OnlineCounter;
import com.obbedex.services.external.hex.DeviceProps;
import com.obbedex.services.external.hex.PrivacyDialogInfo;
import com.obbedex.services.external.hex.VipInfo;
import com.obbedex.services.external.hex.BootstrapHelper;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.util.ChannelResolver;
import com.obbedex.services.view.FloatingBallManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * MuMu API主体实现类
 */
public class MuMuApiImpl implements MuMuApiInterface {

    private static final String TAG = "MuMuApiImpl";

    public static final String YOFUN_CHANNEL = "yofun_mumu_channel";
    private static final String APP_ID_FLAG = "mumu.sdk.app_id";
    private static final String APP_KEY_FLAG = "mumu.sdk.app_key";
    public static final String SUB_CHANNEL = "mumu.sdk.app_channel";
    /**
     * Single handler shared by every register call in this class; results for pay, login, quit,
     * privacy and global events are delivered through it.
     */
    private final MuMuApiCallbackHandler mCallbackHandler = new MuMuApiCallbackHandler();
    /**
     * Bound to the game activity by login and unbound when that activity is destroyed; confirming
     * quit destroys it.
     */
    private final LifecycleViewStack mViewStack = new LifecycleViewStack();
    /**
     * Starts at 393 and is overwritten by every isEnableSharedLibraryInner call.
     */
    private int sdkVersion = 393;
    /**
     * Becomes true only at the end of initReal; nothing in this class resets it, kill included.
     */
    private boolean initSuccessFlag = false;
    /**
     * Current game activity and login callback, written by login and cleared when that activity is
     * destroyed; the lifecycle hooks and the login wrapper read them when events arrive, not when
     * they are registered.
     */
    Activity mFloatingBallActivity;
    MuMuLoginCallback mLoginCallback;
    /**
     * Makes login register its lifecycle callbacks only once per instance.
     */
    private boolean mLoginHooksRegistered;
    /**
     * Set by initInterceptor, initReal or setApplication and cleared by kill; null means not yet
     * initialised or already exited, as isExited reports.
     */
    private Application mApplication;
    /**
     * Handed out live by clientFeature, so a change made through one caller's reference is seen by
     * all callers.
     */
    private final HashMap<String, String> mClientFeature = new HashMap<>();
    public static final String YOFUN_SP_FILE = "yofun_sp";
    /**
     * Created on the first initReal and dropped by kill, so an initReal after kill builds a fresh
     * counter.
     */
    private OnlineCounter mOnlineCounter;

    private MuMuApiImpl() {
    }

    /**
     * Returns the object built when MuMuApiImplInstance is first loaded; class initialisation
     * guarantees it is a single shared instance.
     */
    public static synchronized MuMuApiImpl getInstance() {
        return MuMuApiImplInstance.instance;
    }

    /**
     * Static shortcut to the singleton's application; logs an error and returns null before init,
     * after kill, or when setApplication was never called.
     */
    public static Application getApplication() {
        Application tempApp = getInstance().mApplication;
        if (tempApp == null) {
            Log.e(TAG, "getApplication == null, please call this function after init");
        }
        return tempApp;
    }

    public static LifecycleViewStack getStack() {
        return getInstance().mViewStack;
    }

    /**
     * Reads a string from the application meta-data of the calling package. Returns null when the
     * package lookup fails, when no meta-data exists, or when the key is absent or holds a
     * non-string value such as a number.
     */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.debug(e);
            return null;
        }
        // 未声明任何meta-data时metaData为null
        if (applicationInfo.metaData == null) {
            return null;
        }
        return applicationInfo.metaData.getString(key);
    }

    /**
     * First init stage. It sets the application and starts the user, network and analytics
     * modules, then asks the server for a privacy banner before moving on to initReal.
     */
    private void initInterceptor(final Activity activity, final String appId, final String appKey, final boolean debug, final MuMuInitCallback initCallback) {
        this.mApplication = activity.getApplication();
        ActivityCloser.watch();
        UserManager.init(debug, appId, appKey);
        NetworkInitializer.init();
        // Started here with the last flag true; initReal calls Analytics.init again with false
        // once the channel has been checked.
        Analytics.init(appId, ChannelResolver.getChannel(activity), debug, true);
        MumuApi.getInstance().fetchBanner(new ApiCallback<PrivacyDialogInfo>(activity) {
            @Override
            public void onSuccess(PrivacyDialogInfo data) {

                // Shows the dialog only when the server sends a positive lastShowTime newer than
                // the stored one and a non-empty URL. For example, stored 100 and received 200
                // shows it; after acceptance 200 is stored, so the same banner is skipped next
                // time.
                if (data != null && data.lastShowTime > 0
                        && FeatureFlags.getPrivacyShowTime() < data.lastShowTime
                        && !TextUtils.isEmpty(data.privacyUrl)) {
                    // Registered before the dialog is shown so the user's choice can reach it.
                    // Rejecting reports false and stops there, so neither onSuccess nor onFailed
                    // is sent.
                    MuMuApiImpl.getInstance().getHandler().register(new WebPrivacyResultCallback() {
                        @Override
                        public void onConform(String url) {
                            initCallback.onPrivacyResult(true);
                            FeatureFlags.setPrivacyShowTime(data.lastShowTime);
                            initReal(activity, appId, appKey, debug, initCallback);
                        }

                        @Override
                        public void onReject(String url) {
                            initCallback.onPrivacyResult(false);
                        }
                    });
                    PaymentRouter.showPrivacyDialog(activity, data.content);
                } else {
                    // There is no banner to show, or it was already accepted, so init goes
                    // straight to the second stage.
                    initReal(activity, appId, appKey, debug, initCallback);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed banner request ends init with onFailed, and initReal never runs.
                initCallback.onFailed();
            }
        });
    }

    /**
     * Second init stage, reached only after the privacy step. It checks the id, key and channel,
     * then sets up the device, tracking, heartbeat and services and reports success.
     */
    private void initReal(final Activity activity, final String appId, final String appKey, boolean debug, MuMuInitCallback initCallback) {
        // 首先尝试开启外部Logger
        initExternalLog();

        // An empty id or key ends init with onFailed before any module below is touched.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger2.error("AppId or AppKey is Empty!Please check your params!");
            initCallback.onFailed();
            return;
        }
        final String appChannel = ChannelResolver.getChannel(activity);
        if (TextUtils.isEmpty(appChannel)) {
            Logger2.error("AppChannel is Empty!Please check your params!");
            initCallback.onFailed();
            return;
        }
        Logger2.debug("tag: a747d9557c396766d5a96c413e4ea39334b06c88");
        this.mApplication = activity.getApplication();
        UserManager.init(debug, appId, appKey);

        MumuApi.getInstance().setClientInfo(appId, UserManager.getInstance().getAppKey(), appChannel);

        // Device setup finishes asynchronously, usually after onSuccess below has been sent. Both
        // branches do nothing if the activity is finishing. Only the ready branch checks for
        // upgrades; a failure still starts tracking, just without a device id.
        LoginHelper.requireInitDevice(activity, new LoginHelper.DeviceInitCallback() {
            @Override
            public void onReady(String deviceId) {
                if (activity.isFinishing()) {
                    return;
                }
                initTrackApiImpl(activity, appChannel, appId);
                checkUpgrade(activity);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                Log.w(TAG, "requireInitDevice failed, init track without device_id: errCode=" + errCode + " msg=" + msg);
                initTrackApiImpl(activity, appChannel, appId);
            }
        });

        Analytics.init(appId, appChannel, debug, false);
        Analytics.start();
        if (mOnlineCounter == null) {
            mOnlineCounter = new OnlineCounter(activity, appId);
        }
        ConfigHolder.INSTANCE.init(appId, activity);
        // The init activity drives the heartbeat until a successful login moves it to the game
        // activity.
        HeartBeatManager.getInstance().setActivity(activity);
        ActivityTracker.INSTANCE.register(activity);

        InitConfig cfg = new InitConfig();
        // Debug mode selects the test host handed to TrackerHub.
        final String sdkHost = debug ? "api-test.example" : "api.example";
        cfg.setHost(sdkHost);
        cfg.setAppId(appId);
        cfg.setAppKey(appKey);
        cfg.setChannel(appChannel);
        cfg.setEnv(UserManager.getSdkEnv());
        // The TrackerHub init result is not waited for; onSuccess below is sent whatever it
        // reports.
        TrackerHub.getInstance().init(activity, cfg, new InitCallback() {
            @Override
            public void initCallBack(int errCode, String errMsg, PayChannel[] installedChannels) {
            }
        });

        // Sent before initSuccessFlag is set, so hasInitSuccess still returns false inside
        // onSuccess.
        initCallback.onSuccess();

        MumuUtils.initBaseUrl();

        initSuccessFlag = true;

        // 启动服务
        ServiceStarter.getInstance().start(activity.getApplicationContext(), FeatureFlags.getServiceFlag());
        BootstrapHelper.start(activity, null);

        CloudPhoneChannel.getInstance().init(mApplication);
        CloudPhoneManager.getInstance().init(mApplication);
    }

    /**
     * Shows the upgrade dialog whenever UpgradeSdk hands back upgrade information; called only
     * after device setup succeeds.
     */
    private void checkUpgrade(final Activity activity) {
        UpgradeSdk.instance.checkUpgrade(activity, new UpgradeSdk.UpgradeHandler() {
            @Override
            public void onHandle(UpgradeInfo upgradeInfo) {
                DialogHelper.showUpgradeDialog(activity, upgradeInfo);
            }
        });
    }

    /**
     * Holder for the lazily created singleton; its static field is built the first time
     * getInstance touches this class.
     */
    public static class MuMuApiImplInstance {

        private static final MuMuApiImpl instance = new MuMuApiImpl();

        private MuMuApiImplInstance() {
        }
    }

    @Override
    public void init(final Activity activity, final String appId, final String appKey, final boolean debug, final MuMuInitCallback initCallback) {
        // 资源初始化
        try {
            // Any Throwable, errors included, is swallowed, so init continues even when resources
            // cannot be set up.
            ResourceUtil2.init(activity);
        } catch (Throwable ignored) {

        }

        initInterceptor(activity, appId, appKey, debug, initCallback);
    }

    /**
     * Reads the app id and key from manifest meta-data and always uses non-debug mode; a missing
     * value ends with onFailed before any module starts.
     */
    @Override
    public void init(final Activity activity, final MuMuInitCallback initCallback) {
        final String appId = getMetaData(activity, APP_ID_FLAG);
        final String appKey = getMetaData(activity, APP_KEY_FLAG);

        if (TextUtils.isEmpty(appId)) {
            Logger2.error("AppId is Empty!Please check your params!");
            initCallback.onFailed();
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Logger2.error("AppKey is Empty!Please check your params!");
            initCallback.onFailed();
            return;
        }
        init(activity, appId, appKey, false, initCallback);
    }

    /**
     * Applies the flag to the logger, TrackerHub and analytics, then rechecks the marker file. So
     * Logger2 ends in debug mode whenever the file exists, even after setDebugMode(false), while
     * TrackerHub and analytics keep the given value.
     */
    @Override
    public void setDebugMode(boolean debug) {
        Logger2.setDebug(debug);
        TrackerHub.getInstance().setDebug(debug);
        Analytics.setDebug(debug);
        initExternalLog();
    }

    /**
     * 存在 .mumulog 标记文件时开启日志
     */
    private void initExternalLog() {
        // The marker name is appended to the path string with no separator added.
        final String flagPath = PathHelper.PathProvider.getExternalPath(getApplication()) + ".mumulog";
        final boolean exists = new File(flagPath).exists();
        Logger2.debug(TAG, "check", flagPath, exists);
        if (exists) {
            Logger2.setDebug(true);
        }
    }

    /**
     * Registers the result callback before routing the payment, then records the pay event in CNY
     * at request time, before any result is known.
     */
    @Override
    public void pay(final Activity activity, final String appOrderId, final String productId, final String productName, String price, String priceNotifyUrl, String customData, String serverId, String roleId, final MuMuPayCallback callback) {
        Logger2.debug(String.format("[app --> sdk] pay : appOrderId: [%s] productId: [%s] productName: [%s] price: [%s] callbackUrl: [%s] customData: [%s] serverId: [%s] roleId: [%s]", appOrderId, productId, productName, price, priceNotifyUrl, customData, serverId, roleId));
        getHandler().register(callback);
        PaymentRouter.pay(activity, appOrderId, productId, productName, price, priceNotifyUrl, customData, serverId, roleId, 1);
        Analytics.trackPay(price, "CNY", appOrderId, productId, productName, serverId, roleId);
    }

    @Override
    public void setMuMuGlobalEventCallback(MuMuGlobalEventCallback listener) {
        getHandler().register(listener);
    }

    @Override
    public void exit() {
        CloudPhoneManager.getInstance().destroy();
        CloudPhoneChannel.getInstance().destroy();
    }

    @Override
    public void setAllowWebViewPreload(boolean allow) {
        WebViewPool.setPreloadAllowed(allow);
    }

    /**
     * Public entry used by ProfileUpdateCallback to get the dynamic super properties.
     */
    public static JSONObject buildDynamicSuperProperties() {
        return dynamicSuperProperties();
    }

    /**
     * Rebuilt on every call from the current user and login, so the values follow login changes. A
     * missing user or login leaves its keys out, and with neither the result is an empty object; a
     * JSON failure returns null.
     */
    private static JSONObject dynamicSuperProperties() {
        try {
            final JSONObject dynamicProps = new JSONObject();
            int curSdkUid = UserManager.getInstance().getCurrentUid();
            UserInfo2 sdkUserInfo2 = UserManager.getInstance().getUserInfo(curSdkUid);
            if (sdkUserInfo2 != null) {
                VipInfo vipInfo = sdkUserInfo2.getVipInfo();
                if (vipInfo != null) {
                    dynamicProps.put("vip_level", vipInfo.getLevel());
                }
                dynamicProps.put("sdk_user_id", sdkUserInfo2.getUid());
            }
            LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
            if (loginInfo != null) {
                dynamicProps.put("game_user_id", loginInfo.getGameUid());
                dynamicProps.put("player_user_id", loginInfo.getUserObfId());
            }
            return dynamicProps;
        } catch (Exception e) {
            Log.e(TAG, "dynamic super properties build failed: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Builds the static properties attached to tracked events and starts the uploader. A failure
     * while filling them is logged, and the partly filled object is still passed on.
     */
    private void initTrackApiImpl(Activity activity, String appChannel, String appId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("sdk_channel", appChannel);  //接入渠道
            properties.put("app_id", appId); //服务商/cp appid
            properties.put("mumu_sdk_version", "3.2.49");
            String playerClientId = DeviceProps.getPlayerClientId();
            String playerChannel = DeviceProps.getPlayerChannel();
            String playerEngine = DeviceProps.getPlayerEngine();
            String playerVersion = DeviceProps.getPlayerVersion();
            String playerFChannel = DeviceProps.getPlayerFChannel();
            String playerProduct = DeviceProps.getPlayerProduct();
            String playerProductVersion = DeviceProps.getPlayerProductVersion();
            String playerLanguage = DeviceProps.getPlayerLanguage();
            // Counted as running in the emulator whenever a player client id is present.
            properties.put("is_emulator_running", !TextUtils.isEmpty(playerClientId));
            properties.put("player_client_id", playerClientId);
            properties.put("player_channel", playerChannel);
            properties.put("player_engine", playerEngine);
            properties.put("player_version", playerVersion);
            properties.put("player_fchannel", playerFChannel);
            properties.put("player_product", playerProduct);
            properties.put("player_product_version", playerProductVersion);
            properties.put("player_language", playerLanguage);
            properties.put("player_platform", 2);
            properties.put("app_package", activity.getPackageName());
            properties.put("app_name", resolveAppName(activity));
            properties.put("app_version_name", resolveVersionName(activity));
            properties.put("app_version_code", resolveVersionCode(activity));
        } catch (Throwable t) {
            Log.e(TAG, "initTrackApiImpl static props build failed: " + t.getMessage(), t);
        }
        // Mode 0 makes profile tags go through setOnce rather than set.
        TrackUploader.init(activity, properties, new ProfileUpdateCallback(0));
        TrackUploader.start();
    }

    /**
     * Returns the app label, or an empty string for a null context or any lookup failure; the two
     * helpers below follow the same rule.
     */
    private static String resolveAppName(Context context) {
        if (context == null) return "";
        try {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Throwable t) {
            return "";
        }
    }

    private static String resolveVersionName(Context context) {
        if (context == null) return "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi != null && pi.versionName != null ? pi.versionName : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Reads the int versionCode and returns it as text; for example, 42 becomes "42".
     */
    private static String resolveVersionCode(Context context) {
        if (context == null) return "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi != null ? String.valueOf(pi.versionCode) : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 设置application，仅在尚未设置时生效
     *
     * @param application Application
     */
    public static void setApplication(Application application) {
        Logger2.debug(TAG, "setApplication: application = " + application);
        // Because kill clears mApplication, a call made after kill takes effect again.
        if (getInstance().mApplication == null) {
            getInstance().mApplication = application;
        }
    }

    @Override
    public void login(final Activity floatingBallActivity, final MuMuLoginCallback callback) {
        Logger2.debug("[app --> sdk] login");

        this.mFloatingBallActivity = floatingBallActivity;
        this.mLoginCallback = callback;
        mViewStack.attachActivity(floatingBallActivity);
        // The hooks compare against the activity stored at the time, so one registration serves
        // every later login.
        if (!mLoginHooksRegistered) {
        mLoginHooksRegistered = true;
        floatingBallActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // For the stored game activity only, clears all login state and destroys pooled
            // WebViews; other activities are ignored.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mFloatingBallActivity) {
                    mViewStack.detachActivity(activity);
                    mFloatingBallActivity = null;
                    mLoginCallback = null;
                    WebViewPool.destroyAll();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume of the game activity schedules WebView preloading again.
                if (activity == mFloatingBallActivity) {
                    WebViewPool.schedulePreload(activity, null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
        }
        // Registered before LoginHelper.login so the result has a receiver; each login call
        // registers another wrapper.
        registerLoginCallback();
        LoginHelper.login(floatingBallActivity);
        Analytics.trackEvent("login_request");
    }

    @Override
    public void registerLoginCallback() {
        if (mFloatingBallActivity == null) {
            Logger2.error(TAG, "mFloatingBallActivity is null,please check");
            return;
        }
        getHandler().register(new MuMuLoginCallback() {
            @Override
            public void onEvent(MuMuLoginInfo loginInfo) {
                if (mFloatingBallActivity == null) {
                    Logger2.error(TAG, "mFloatingBallActivity is null,please check..");
                    return;
                }
                if (mLoginCallback != null) {
                    mLoginCallback.onEvent(loginInfo);
                }
                // Code 0 means success: login config, heartbeat, floating ball and a login_success
                // event follow. Any other code, or null info, hides the ball.
                if (loginInfo != null && loginInfo.getCode() == 0) {
                    ConfigHolder.INSTANCE.onLogin(loginInfo);
                    // The heartbeat runs on the game activity: the init one (the launch screen) is
                    // finished by now, and answers for a finished activity are dropped.
                    HeartBeatManager.getInstance().setActivity(mFloatingBallActivity);
                    HeartBeatManager.getInstance().start(loginInfo.getUid(), loginInfo.getGameUserToken());
                    FloatingBallManager.getInstance().showBall(mFloatingBallActivity);
                    FloatingBallManager.getInstance().refreshUserInfo(mFloatingBallActivity);
                    Analytics.trackUserEvent(loginInfo.getUid(), "login_success");
                } else {
                    Logger2.debug("handleLogin onEvent:fail");
                    FloatingBallManager.getInstance().dismiss();
                }
            }

        });

    }

    @Override
    public void logout(Activity context) {
        realLogout(context, 201);
    }

    @Override
    public void uploadGameEvent(Activity activity, MuMuGameEventType gameEventType, String regSource, String subject, String fromDetail, String toDetail, String moduleName) {
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        String gameUid = String.valueOf(loginInfo.getGameUid());
        Analytics.uploadGameEvent(gameEventType, gameUid, regSource, subject, fromDetail, toDetail, moduleName);
        Logger2.debug("[app <-- sdk] uploadGameEvent success: gameEventType = " + gameEventType);
    }

    @Override
    public void uploadGameEvent(Activity activity, MuMuGameEventType gameEventType, String paySource, String payScene, long server, String characterId, String sdkChannel, String productId, String mobile, long payFeePrice, long payFeeTime, long payfeeEndTime) {
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        String game_uid = String.valueOf(loginInfo.getGameUid());
        Analytics.uploadGameEvent(gameEventType, game_uid, paySource, payScene, server, characterId, sdkChannel, productId, mobile, payFeePrice, payFeeTime, payfeeEndTime);
        Logger2.debug("[app <-- sdk] uploadGameEvent success: gameEventType = " + gameEventType);
    }

    @Override
    public void uploadGameEvent(Activity activity, HashMap<String, Object> params) {
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        // 强制替换account_id
        params.put("account_id", String.valueOf(loginInfo.getGameUid()));
        Analytics.uploadGameEvent(params);
        Logger2.debug("[app <-- sdk] uploadGameEvent success");
    }

    /**
     * Marks the stored login as logged out and saves it, then resets the uploader, closes the
     * floating ball and the H5 launch activity, notifies listeners with the given code, and stops
     * config and heartbeat. Without login info only the save and uploader reset are skipped.
     */
    public void realLogout(Activity context, int customer) {
        final LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setLogin(false);
            TrackUploader.reset();
            UserManager.getInstance().saveLoginInfo(loginInfo);
        }
        FloatingBallManager.getInstance().dismiss();
        ActivityCloser.finish("com.obbedex.services.activity.H5LaunchActivity");
        getInstance().getHandler().onLogout(customer);
        Analytics.onLogout();

        ConfigHolder.INSTANCE.onLogout();
        HeartBeatManager.getInstance().stop(false);
    }

    @Override
    public void quit(final Activity activity, final MuMuQuitCallback callback) {
        Logger2.debug("[app --> sdk] quit");
        getHandler().register(new MuMuQuitCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onConfirm() {
                FloatingBallManager.getInstance().dismiss();
                ConfigHolder.INSTANCE.onDestroy();
                HeartBeatManager.getInstance().stop(true);

                mViewStack.destroy();

                callback.onConfirm();
            }
        });
        PaymentRouter.showQuitDialog(activity);
    }

    //---------------实现splash--------------//
    @Override
    public void splash(final Activity activity) {
        Dialog mSplashDialog = new Dialog(activity, ResourceUtil2.getIdentifier("style", "MuMuSdkSplashDialog"));
        mSplashDialog.setContentView(ResourceUtil2.getIdentifier("layout",
                "mumu_sdk_splash_view"));
        Window winCert = mSplashDialog.getWindow();
        if (winCert != null) {
            winCert.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            winCert.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        mSplashDialog.setCancelable(false);
        mSplashDialog.setCanceledOnTouchOutside(false);
        mSplashDialog.show();
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long mills) {
            }

            @Override
            public void onFinish() {
                if (!activity.isFinishing()) {
                    mSplashDialog.dismiss();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 同步cookie
     *
     * @param cookies cookie字符串列表
     */
    public void syncCookie(Context context, String url, ArrayList<String> cookies) {
        CookieSyncManager.createInstance(context);
        CookieManager pcm = CookieManager.getInstance();
        pcm.setAcceptCookie(true);
        if (cookies != null && cookies.size() > 0) {
            for (String cookie : cookies) {
                pcm.setCookie(url, cookie);
            }
        }
        pcm.getCookie(url);
        pcm.flush();
    }

    /**
     * Fetches a popup and shows it only when its content contains MumuSDKJsBridge. A display event
     * is tracked only for a non-empty id, and errors are only logged.
     */
    private void fetchPopupDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        MumuApi.getInstance().fetchPopup(new ApiCallback<PopupInfo2>(activity) {
            @Override
            public void onSuccess(PopupInfo2 popupInfo2) {
                String content = popupInfo2.getContent();
                if (TextUtils.isEmpty(content) || !content.contains("MumuSDKJsBridge")) {
                    Logger2.error("Illegal popup dialog content,skip");
                    return;
                }
                final String id = popupInfo2.getId();
                DialogHelper.showPopupDialog(activity, content, id);
                if (!TextUtils.isEmpty(id)) {
                    Analytics.trackEventWithId("popup_display", id);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger2.error(msg);
            }
        });
    }

    public MuMuApiCallbackHandler getHandler() {
        return mCallbackHandler;
    }

    /**
     * 是否在分支SDK内
     */
    public boolean belongSharedSdk() {
        // Always false in this class.
        return false;
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    public boolean isEnableSharedLibraryInner(int sdkVersion, String serial_number) {
        // Delegates with a null activity.
        return this.isEnableSharedLibraryInner(null,
                sdkVersion, serial_number);
    }

    public boolean isEnableSharedLibraryInner(Activity activity,
                                              int sdkVersion, String serial_number) {
        // Stores the given version so getSdkVersion reports it afterwards, and returns whether it
        // is at least 385; for example, 393 gives true and 384 gives false.
        this.sdkVersion = sdkVersion;
        return sdkVersion >= 385;
    }

    @Override
    public void kill() {
        Logger2.debug(TAG, "kill: ");
        TrackerHub.getInstance().release();
        // 运行期可能缺少该类，忽略即可
        try {
            // Only NoClassDefFoundError is caught here; any other throwable propagates and the
            // teardown below does not run.
            ResourceUtil2.release();
        } catch (NoClassDefFoundError ignored) {
        }

        getHandler().destroy();
        Analytics.destroy();

        ConfigHolder.INSTANCE.onDestroy();
        HeartBeatManager.getInstance().stop(false);

        if (mOnlineCounter != null) {
            mOnlineCounter.stop();
        }
        mOnlineCounter = null;
        CloudPhoneManager.getInstance().destroy();
        CloudPhoneChannel.getInstance().destroy();
        mApplication = null;
    }

    public boolean hasInitSuccess() {
        return initSuccessFlag;
    }

    public OnlineCounter getOnlineCounter() {
        // Null before the first initReal and after kill.
        return mOnlineCounter;
    }

    public boolean isExited() {
        // True before init as well as after kill; a setApplication call alone makes it false.
        return mApplication == null;
    }

    @Override
    public HashMap<String, String> clientFeature() {
        return mClientFeature;
    }

}

/*
 * Front object for the hub API. At attach time it loads a plugin implementation by class name and
 * then forwards calls to it, with init, splash, login, pay and event upload gated behind config
 * checks from ConfigManager. Results come back through the HubAction methods, which this class
 * also implements, and each one is fanned out to registered listeners held in a set guarded by
 * this object's monitor. Client features set before a plugin exists are kept locally and pushed
 * during applicationAttach, which must run first because getApplication throws until it has.
 */
package hub;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import net.NetClient;
import util.DeviceInfo2;

import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.HubApi;
import com.netease.yofun.external.Lgs;
import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class HubRouter implements HubApi, HubAction {

    /**
     * Stays null when loading fails; the forwarding methods check it, so with no plugin those
     * calls do nothing.
     */
    private HubApi plugin = null;
    private ApiInfo apiInfo = new ApiInfo();
    /**
     * A HashSet drops duplicate registrations. The notify methods iterate a copy taken under the
     * lock, so listeners may register or unregister during a callback.
     */
    private final HashSet<HubAction> actions = new HashSet<>();
    /**
     * Filled only while no plugin is loaded; in that case clientFeature returns this live map.
     */
    private final HashMap<String, String> clientFeatures = new HashMap<>();
    private boolean pluginEnabled = false;
    private Application application = null;
    /**
     * Set by login and cleared once the login outcome is settled; onLogin uses its looper to
     * schedule a delayed clear after a failed registration.
     */
    private Activity currentActivity = null;

    /**
     * Keeps the plugin's info, stamps the hub device and app ids onto it, and sets the channel and
     * channel-version headers on the network client.
     */
    private void applyApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
        this.apiInfo.setHubDeviceId(DeviceInfo2.getDeviceId());
        this.apiInfo.setHubAppId(DeviceInfo2.getAppId());
        NetClient.client().header("X-Param-channel-cv", apiInfo.getChannelVersion());
        NetClient.client().header("X-Param-channel", apiInfo.getChannel());
    }

    /**
     * The plugin class is looked up with this class's own loader.
     */
    private ClassLoader findClassLoader(Application context) {
        try {
            pluginEnabled = true;
        } catch (Exception e) {
            Lgs.e("PackInApiImpl is Not PackIn ");
        }

        if (pluginEnabled) {
            return this.getClass().getClassLoader();
        }

        return null;
    }

    /**
     * Takes the snapshot under the same monitor as register and unregister, so iteration does not
     * race with changes to the set.
     */
    private ArrayList<HubAction> copyActions() {
        synchronized (this) {
            return new ArrayList<>(actions);
        }
    }

    /**
     * Retry path for init. The activity is checked both now and after the one-second delay, so a
     * finishing activity stops the loop; each failed attempt schedules another, so retries go on
     * until init gets a zero code with credentials.
     */
    private void delayInit(final Activity activity) {
        if (activity.isFinishing()) {
            Lgs.e("fail to init, user cancel");
            return;
        }
        NetClient.client().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    Lgs.e("fail to init, user cancel");
                    return;
                }
                init(activity);
            }
        }, 1000);
    }

    /**
     * Same one-second retry as delayInit, but it re-enters splashCreate.
     */
    private void delaySplash(final Activity activity) {
        if (activity.isFinishing()) {
            Lgs.e("fail to init, user cancel");
            return;
        }
        NetClient.client().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    Lgs.e("fail to init, user cancel");
                    return;
                }
                splashCreate(activity);
            }
        }, 1000);
    }

    /**
     * Records the application first, so getApplication works even when loading fails; a second
     * call with a plugin already loaded returns early. After the named class is created by
     * reflection, the order matters: stored features go to the plugin before its own
     * applicationAttach, then this router registers as its listener, and finally the plugin's info
     * is taken and stamped.
     */
    @Override
    public void applicationAttach(Application application) {
        this.application = application;
        if (plugin != null) {
            return;
        }
        final ClassLoader  loader =findClassLoader(application);
        if (loader == null) {
            Lgs.e("cant find class loader");
            return;
        }
        final String clazz = "com.netease.yofun.wrapper.PackInApiImpl";


        try {
            Object object = loader.loadClass(clazz).newInstance();

            // An object that does not implement HubApi leaves plugin null, and the check below
            // reports it.
            if (object instanceof HubApi) {
                plugin = (HubApi) object;
            }
        } catch (Exception e) {
            Lgs.e("applicationAttach fail with reason:", e);
            return;
        }

        if (plugin == null) {
            Lgs.e("applicationAttach fail, can't find class", clazz);
            return;
        }
        // Errors while pushing features are only printed, so attach carries on without them.
        try {
            for (Map.Entry<String, String> entry : clientFeatures.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                plugin.setClientFeature(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        plugin.applicationAttach(application);
        plugin.register(this);
        applyApiInfo(plugin.getInfo());
        Lgs.v("done applicationAttach");
    }

    @Override
    public void applicationCreate(Application application) {
        if (plugin != null) {
            plugin.applicationCreate(application);
        }
    }

    /**
     * Without a plugin the caller gets the internal map itself, not a copy.
     */
    @Override
    public Map<String, String> clientFeature() {
        if (plugin != null) {
            return plugin.clientFeature();
        }
        return clientFeatures;
    }

    @Override
    public Application getApplication() {
        if (this.application == null) {
            throw new IllegalArgumentException(
                    "init error, please call Api.getInstance().applicationAttach "
                            + "at application attachBaseContext");
        }
        return this.application;
    }

    @Override
    public ApiInfo getInfo() {
        return apiInfo;
    }

    /**
     * Always fetches config fresh. A plugin whose isPlugin is true is initialised whatever the
     * code is. Otherwise a non-zero code, or a missing app id or key, shows a toast and retries
     * after a second, and only a zero result with credentials reaches plugin.init.
     */
    @Override
    public void init(final Activity activity) {
        ConfigManager.fetchConfigForced(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfig(final int code, final String
                    message, final ConfigManager.ConfigState state) {
                if (plugin != null && plugin.isPlugin()) {
                    if (plugin == null) {
                        return;
                    }
                    plugin.init(activity);
                    return;
                }
                if (code != 0) {
                    Toast.makeText(activity, "初始化失败！请检查网络!", Toast.LENGTH_SHORT).show();
                    delayInit(activity);
                    return;
                }
                if (!state.hasCredentials()) {
                    Toast.makeText(activity, "初始化失败！请检查参数配置!", Toast.LENGTH_SHORT).show();
                    delayInit(activity);
                    return;
                }
                if (plugin == null) {
                    return;
                }
                plugin.init(activity);
            }
        });
    }

    @Override
    public boolean isPlugin() {
        return plugin != null && plugin.isPlugin();
    }

    /**
     * The signature check is requested only when the plugin reports isPlugin. Any non-zero result,
     * including 9006 and 9007 from fetchWithSignature, goes to listeners as a failed login with an
     * empty UserInfo.
     */
    @Override
    public void login(final Activity activity) {
        this.currentActivity = activity;
        ConfigManager.fetchWithSignature(plugin != null && plugin.isPlugin(),
                new UserRegistrar.ResultCallback() {
                    @Override
                    public void onResult(final int result, final String reason) {
                        if (result == 0) {
                            if (plugin == null) {
                                return;
                            }
                            plugin.login(activity);
                            return;
                        }
                        onLogin(result, reason, new UserInfo());
                    }
                });
    }

    @Override
    public void logout(final Activity activity) {
        if (plugin != null) {
            plugin.logout(activity);
        }
    }

    /**
     * Unlike onLogout and onPay, this notifies listeners on the calling thread.
     */
    @Override
    public void onInit(final int result, final String reason) {
        for (HubAction action : copyActions()) {
            if (action == null) {
                continue;
            }
            action.onInit(result, reason);
        }
    }

    @Override
    public void onIsShowingSdkUi(final boolean isShowingSdkUi) {
        for (HubAction action : copyActions()) {
            if (action == null) {
                continue;
            }
            action.onIsShowingSdkUi(isShowingSdkUi);
        }
    }

    /**
     * A failed channel login clears the activity and posts the failure to listeners through the
     * network client. A success forces a config refresh and then registers the user with the
     * server whatever the refresh result is. Listeners get the registration outcome and the user
     * carrying the server uid. After a failed registration the activity reference is kept for
     * another 400 ms on its main looper before being cleared.
     */
    @Override
    public void onLogin(final int result, final String reason, final UserInfo user) {
        if (result != 0) {
            currentActivity = null;
            final ArrayList<HubAction> list = copyActions();
            NetClient.client().post(new Runnable() {
                @Override
                public void run() {
                    for (HubAction action : list) {
                        if (action == null) {
                            continue;
                        }
                        action.onLogin(result, reason, user);
                    }
                }
            });
            return;
        }
        ConfigManager.refreshConfigForced(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfig(final int result, final String
                    reason, final ConfigManager.ConfigState state) {
                UserRegistrar.registerUser(user, new UserRegistrar.UserRegCallback() {
                    public void onResult(final int result, final String reason,
                                         final UserInfo userInfo) {
                        for (HubAction action : copyActions()) {
                            if (action == null) {
                                continue;
                            }
                            action.onLogin(result, reason, userInfo);
                        }
                        if (result == 0) {
                            currentActivity = null;
                            return;
                        }
                        if (currentActivity == null) {
                            return;
                        }
                        new Handler(currentActivity.getMainLooper())
                                .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentActivity = null;
                            }
                        }, 400);
                    }
                });
            }
        });
    }

    @Override
    public void onLogout(final int code) {
        final ArrayList<HubAction> list = copyActions();
        NetClient.client().post(new Runnable() {
            @Override
            public void run() {
                for (HubAction action : list) {
                    if (action == null) {
                        continue;
                    }
                    action.onLogout(code);
                }
            }
        });
    }

    /**
     * The list is copied before posting, so listeners added after this call are not notified of
     * this payment.
     */
    @Override
    public void onPay(final int result, final String reason, final PayInfo payInfo) {
        final ArrayList<HubAction> list = copyActions();
        NetClient.client().post(new Runnable() {
            @Override
            public void run() {
                for (HubAction action : list) {
                    if (action == null) {
                        continue;
                    }
                    action.onPay(result, reason, payInfo);
                }
            }
        });
    }

    @Override
    public void onQuit(final boolean applied) {
        for (HubAction action : copyActions()) {
            if (action == null) {
                continue;
            }
            action.onQuit(applied);
        }
    }

    @Override
    public void onSplash() {
        for (HubAction action : copyActions()) {
            if (action == null) {
                continue;
            }
            action.onSplash();
        }
    }

    /**
     * Payment goes ahead only when fetchConfig returns 0, which requires payEnabled to be false;
     * otherwise listeners get onPay with the code and an empty PayInfo.
     */
    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        ConfigManager.fetchConfig(new UserRegistrar.ResultCallback() {
            @Override
            public void onResult(final int result, final String reason) {
                if (result == 0) {
                    if (plugin == null) {
                        return;
                    }
                    plugin.pay(activity, payInfo);
                    return;
                }
                onPay(result, reason, new PayInfo());
            }
        });
    }

    @Override
    public void quit(final Activity activity) {
        if (plugin != null) {
            plugin.quit(activity);
        }
    }

    /**
     * Null listeners can be stored; the notify loops skip null entries.
     */
    @Override
    public void register(final HubAction action) {
        synchronized (this) {
            actions.add(action);
        }
    }

    /**
     * With a plugin loaded the local map is not updated, so clientFeature reads come from the
     * plugin.
     */
    @Override
    public void setClientFeature(final String key, final String value) {
        // Without a plugin the feature is stored and pushed at attach.
        if (plugin != null) {
            plugin.setClientFeature(key, value);
        } else {
            clientFeatures.put(key, value);
        }
    }

    /**
     * The logging flag is set here even when no plugin is loaded.
     */
    @Override
    public void setDebugMode(final boolean isDebug) {
        Lgs.setDebug(isDebug);
        if (plugin != null) {
            plugin.setDebugMode(isDebug);
        }
    }

    /**
     * Mirrors init step for step, ending in plugin.splashCreate and retrying through delaySplash.
     */
    @Override
    public void splashCreate(final Activity activity) {
        ConfigManager.fetchConfigForced(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfig(final int code, final String
                    reason, final ConfigManager.ConfigState state) {
                if (plugin != null && plugin.isPlugin()) {
                    if (plugin == null) {
                        return;
                    }
                    plugin.splashCreate(activity);
                    return;
                }
                if (code != 0) {
                    Toast.makeText(activity, "初始化失败！请检查网络!", Toast.LENGTH_SHORT).show();
                    delaySplash(activity);
                    return;
                }
                if (!state.hasCredentials()) {
                    Toast.makeText(activity, "初始化失败！请检查参数配置!", Toast.LENGTH_SHORT).show();
                    delaySplash(activity);
                    return;
                }
                if (plugin == null) {
                    return;
                }
                plugin.splashCreate(activity);
            }
        });
    }

    @Override
    public void unregister(final HubAction action) {
        synchronized (this) {
            this.actions.remove(action);
        }
    }

    /**
     * Uploads only after refreshConfig reports 0; failures are dropped without any listener call.
     */
    @Override
    public void uploadGameEventInfo(final Activity activity, final GameEventInfo eventInfo) {
        ConfigManager.refreshConfig(new UserRegistrar.ResultCallback() {
            @Override
            public void onResult(final int result, final String error) {
                if (result == 0 && plugin != null) {
                    plugin.uploadGameEventInfo(activity, eventInfo);
                }
            }
        });
    }

}

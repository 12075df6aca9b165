/*
 * Starts and drives a data-collection engine (Main) for the game. dCInit or dCInitV2 store the
 * exit listener and params, clear several stored preference keys, and set up device identifiers.
 * They then build a Main that takes its channel id from app metadata first, and run its normal or
 * V2 init. The lifecycle calls start, appOnline, appOffline, stop and appDestroy then forward to
 * that Main, and appOnline and appOffline also record timer indices in BaseContext. Before any
 * init, main is null, so these calls only log the resulting exception. appDestroy clears the
 * shared instance, so the next getInstance creates a fresh one.
 */
package com.obratix.android.dc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.data.sdk.Main;
import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.interfaces.ILifeCycle;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.utils.CommonTools;
import com.android.data.sdk.utils.LogUtils;
import com.obratix.android.dc.buvid.BiliIds;
import com.obratix.android.dc.buvid.SPUtils;
import com.obratix.android.dc.buvid.file.EnvironmentManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataCollect implements ILifeCycle {

    private static DataCollect instance;
    public DataParamsModel dataParamsModel;
    public ExitCallbackListener mExitListener;

    /**
     * Only drops the static reference; the old object's main and dataParamsModel are never reused
     * after this.
     */
    private synchronized void destroy()
    {
        DataCollect.instance = null;
    }

    private void dCInitP(final Activity activity, DataParamsModel dataParamsModel, String str, boolean isInit) {
        try {
            // All five removals share one try, so the first failure skips the rest; errors are
            // ignored so that init still goes on.
            SPUtils.remove(activity, "onExit");
            SPUtils.remove(activity, "u3dTag");
            SPUtils.remove(activity, "dc_view");
            SPUtils.remove(activity, "dc_action");
            SPUtils.remove(activity, "dc_type");
        } catch (Throwable ignored) {
        }

        try {
            // Identifiers are set up before Main is built; the PreDefined buvid getters read
            // SPUtils each time they are called.
            BiliIds.initialize(activity);
            EnvironmentManager.getInstance().initBuvid();

            PreDefined preDefined = this.newContext(activity);
            this.main = new Main(preDefined) {

                @Override
                public void readChannelId(Activity activity, DataUpModel dataUpModel) {
                    try {
                        // A non-null metadata value wins: for example, an Integer 1001 becomes
                        // channel id "1001" with log type 2. If it is null or reading throws, the
                        // default lookup in super runs only while the channel id is still empty.
                        Object channel_id = CommonTools.getInstance().readApplicationMeta(activity, Config.UO_META_CHANNEL_ID_NAME);
                        if(channel_id != null){
                            dataUpModel.setChannel_id(String.valueOf(channel_id));
                            dataUpModel.setSdk_log_type(2);
                        }
                    } catch (Throwable e) {
                        if(TextUtils.isEmpty(dataUpModel.getChannel_id())) {
                            super.readChannelId(activity, dataUpModel);
                        }
                        return;
                    }

                    if(TextUtils.isEmpty(dataUpModel.getChannel_id())) {
                        super.readChannelId(activity, dataUpModel);
                    }
                }
            };
            // isInit picks the normal or V2 init on the same Main; an Exception anywhere in this
            // block is logged, and main may already be set.
            if(isInit) {
                this.main.dCInit(activity, dataParamsModel, str);
            } else {
                this.main.dCInitV2(activity, dataParamsModel, str);
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    public static  DataCollect getInstance() {
        // Creates the shared instance on first use and after appDestroy; the second null check
        // under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DataCollect.class) {
                if (instance == null) {
                    synchronized (DataCollect.class) {
                        instance = new DataCollect();
                    }
                }
            }
        }
        return  instance;
    }
    private Main main;

    @Override
    public void appDestroy(Activity activity) {
        try {
            // The shared context is cleared before Main is torn down. If either step throws,
            // destroy is skipped and the current instance stays in place.
            BaseContext.getInstance().clear();
            this.main.appDestroy(activity);
            this.destroy();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void appOffline(Activity activity) {
        try {
            this.main.appOffline(activity);
            // Records the current timer index as the moment of going offline, after Main has
            // handled it; appOnline does the same for the online index.
            BaseContext.getInstance().setOfflineIndex(BaseContext.getInstance().getTimerIndex());
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void appOnline(Activity activity) {
        try {
            this.main.appOnline(activity);
            BaseContext.getInstance().setOnlineIndex(BaseContext.getInstance().getTimerIndex());
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    public void dCInit(final Activity activity, DataParamsModel dataParamsModel, String str, ExitCallbackListener exitCallbackListener) {
        mExitListener = exitCallbackListener;
        this.dataParamsModel = dataParamsModel;
        this.dCInitP(activity, dataParamsModel, str, true);
    }

    public void dCInitV2(final Activity activity, DataParamsModel dataParamsModel, String str, ExitCallbackListener exitCallbackListener) {
        mExitListener = exitCallbackListener;
        this.dataParamsModel = dataParamsModel;
        this.dCInitP(activity, dataParamsModel, str, false);
    }

    public void start(Activity activity) {
        try {
            this.main.startHeartBeat(activity);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void stop(Activity activity) {
        try {
            // Shared context is cleared before Main stops, the same order appDestroy uses.
            BaseContext.getInstance().clear();
            this.main.stop(activity);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    private PreDefined newContext(final Activity activity) {
        // Every value except the buvids comes from static Config fields, so this context reflects
        // Config at call time.
        return new PreDefined() {
            @Override
            public Map<String, Object> getStaticData() {
                // A new map is built on each call, so changes made by the receiver do not carry
                // over.
                Map<String, Object> data = new HashMap<>();
                data.put("DEFAULT_RELATIVE_APPS", Config.DEFAULT_RELATIVE_APPS);
                data.put("GAME_INFO_URL", Config.GAME_INFO_URL);
                data.put("GAME_INFO_URL_NET", Config.GAME_INFO_URL_NET);
                return data;
            }

            @Override
            public Class<?> getActivity1Class() {
                return Config.ACTIVITY1_CLASS;
            }

            @Override
            public String getCDNUrl() {
                return Config.CDN_URL;
            }

            @Override
            public String getCurBuvid() {
                String curBuvid = "";
                // Returns "" when the stored buvid cannot be read, so a failure never reaches
                // Main.
                try {
                    curBuvid = SPUtils.getBuvid(activity).curBuvid;
                } catch (Throwable ignored) {
                }
                return curBuvid;
            }

            @Override
            public String[] getDefaultFreeHttpList() {
                return Config.GAMESDK_FREE_DATA_URL;
            }

            @Override
            public String[] getDefaultFreeHttpsList() {
                return Config.GAMESDK_FREE_DATA_SECURE_URL;
            }

            @Override
            public String[] getDefaultHttpList() {
                return Config.HTTP_LIST;
            }

            @Override
            public String[] getDefaultHttpsList() {
                return Config.HTTPS_LIST;
            }

            @SuppressLint({"MissingPermission", "HardwareIds"})
            @Override
            public void getDeviceInfoWithPermission(TelephonyManager telephonyManager, JSONObject jsonObject) {
            }

            @Override
            public int getEnv() {
                return Config.CURRENT_ENV;
            }

            @Override
            public long getIntervalTime() {
                return Config.INTERVAL_TIME;
            }

            @Override
            public long getMinimumIntervalTime() {
                return Config.MINIMUM_INTERVAL_TIME;
            }

            @Override
            public String getOldBuvid() {
                String oldBuvid = "";
                // Same fallback to "" as getCurBuvid, applied to the old buvid.
                try {
                    oldBuvid = SPUtils.getBuvid(activity).oldBuvid;
                } catch (Throwable ignored) {
                }
                return oldBuvid;
            }

            @Override
            public String getSdkVersion() {
                return Config.SDK_VERSION;
            }

            @Override
            public Class<?> getServiceClass() {
                return Config.SERVICE_CLASS;
            }
        };
    }
}

/*
 * Fills the stored buvid pair in SPUtils from the external-storage cache, preferring buvid2 over
 * buvid. Only when neither is present and SPUtils holds no pair does it compute one with
 * BuvidV2Helper. init must run before initBuvid, since it loads ExternalStorageCache and sets the
 * static context that every SPUtils call here uses.
 */
package com.obratix.android.dc.buvid.file;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.dc.buvid.SPUtils;

public class EnvironmentManager implements PersistEnv.Persist {


    private static EnvironmentManager INSTANCE;
    private static Context mContext;

    public static EnvironmentManager getInstance() {
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
        }
        return INSTANCE;
    }


    private void getSDKBuvid() {
        try {
            //如果这次也没拿到buvid则用通道SDK的Buvid
            PersistEnv env = SPUtils.getBuvid(mContext);
            // An existing stored pair is kept; only an absent or unreadable one is replaced.
            if (env == null) {
                String buvid = BuvidV2Helper.getInstance().getBuvidV2(mContext);
                if (!TextUtils.isEmpty(buvid)) {
                    SPUtils.putBuvid(mContext, buvid);
                }
            }

        } catch (Throwable tr) {

        }
    }


    public static void init(Context context) {
        ExternalStorageCache.init();
        mContext = context;
    }


    @Override
    public void initBuvid() {
        //获取buvid2
        String buvid = ExternalStorageCache.getBuvid2();
        //取不到buvid2取buvid
        if (TextUtils.isEmpty(buvid)) {
            buvid = ExternalStorageCache.getBuvid();
        }
        //本地持久化
        if (!TextUtils.isEmpty(buvid)) {
            SPUtils.putBuvid(mContext, buvid);
            return;
        }
        getSDKBuvid();
    }

    private EnvironmentManager() {
    }
}

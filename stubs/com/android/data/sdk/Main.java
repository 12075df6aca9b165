/*
 * Stand-in for com.android.data.sdk.Main of the vendor data collection SDK (not served). The SDK
 * reports device and app-lifecycle data to its servers; here nothing is sent: init builds the
 * report (channel id, buvids, relative apps from the host's static data) and each lifecycle call
 * is kept, in order, in events.
 */
package com.android.data.sdk;

import android.app.Activity;

import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.android.data.sdk.domain.model.DataUpModel;

import java.util.ArrayList;
import java.util.List;

public class Main {
    private final PreDefined preDefined;
    private DataUpModel dataUpModel;
    public final List<String> events = new ArrayList<>();

    public Main(PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    /** The SDK's own source of the channel: none here, so the report keeps no channel (type 1). */
    public void readChannelId(Activity activity, DataUpModel dataUpModel) {
        dataUpModel.setSdk_log_type(1);
    }

    public void dCInit(Activity activity, DataParamsModel dataParamsModel, String str) {
        init(activity, "init");
    }

    public void dCInitV2(Activity activity, DataParamsModel dataParamsModel, String str) {
        init(activity, "initV2");
    }

    private void init(Activity activity, String event) {
        Object apps = preDefined.getStaticData().get("DEFAULT_RELATIVE_APPS");
        BaseContext.getInstance().setRelativeAppsString(apps == null ? null : String.valueOf(apps));
        DataUpModel model = new DataUpModel();
        model.setBuvid(preDefined.getCurBuvid());
        model.setOld_buvid(preDefined.getOldBuvid());
        readChannelId(activity, model);
        dataUpModel = model;
        events.add(event);
    }

    public DataUpModel getDataUpModel() {
        return dataUpModel;
    }

    public void startHeartBeat(Activity activity) {
        events.add("heartbeat");
    }

    public void appOnline(Activity activity) {
        BaseContext.getInstance().tick();
        events.add("online");
    }

    public void appOffline(Activity activity) {
        BaseContext.getInstance().tick();
        events.add("offline");
    }

    public void stop(Activity activity) {
        events.add("stop");
    }

    public void appDestroy(Activity activity) {
        events.add("destroy");
    }
}

package com.obbedex.services.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obbedex.services.core.MuMuApiImpl;

/**
 * The app's sub-channel: what MuMuApi.setYofunChannel stored, else the manifest's
 * mumu.sdk.app_channel meta-data.
 */
public final class ChannelResolver {
    private ChannelResolver() {
    }

    public static String getChannel(Activity activity) {
        String channel = activity.getSharedPreferences(MuMuApiImpl.YOFUN_SP_FILE, Context.MODE_PRIVATE)
                .getString(MuMuApiImpl.YOFUN_CHANNEL, null);
        return TextUtils.isEmpty(channel) ? MuMuApiImpl.getMetaData(activity, MuMuApiImpl.SUB_CHANNEL) : channel;
    }
}

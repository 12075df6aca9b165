/*
 * Stand-in for com.android.data.sdk.PreDefined of the vendor data collection SDK (not served):
 * the settings and ids the host hands the SDK.
 */
package com.android.data.sdk;

import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.Map;

public interface PreDefined {
    Map<String, Object> getStaticData();

    Class<?> getActivity1Class();

    String getCDNUrl();

    String getCurBuvid();

    String[] getDefaultFreeHttpList();

    String[] getDefaultFreeHttpsList();

    String[] getDefaultHttpList();

    String[] getDefaultHttpsList();

    void getDeviceInfoWithPermission(TelephonyManager telephonyManager, JSONObject jsonObject);

    int getEnv();

    long getIntervalTime();

    long getMinimumIntervalTime();

    String getOldBuvid();

    String getSdkVersion();

    Class<?> getServiceClass();
}

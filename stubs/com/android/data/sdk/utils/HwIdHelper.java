/*
 * Stand-in for com.android.data.sdk.utils.HwIdHelper of the vendor data collection SDK (not
 * served): the Wi-Fi MAC address, and whether a MAC or Android id is a real one (not empty, not
 * all zeros, not the fixed 02:00:00:00:00:00 that Android hands apps).
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class HwIdHelper {
    public static String getWifiMacAddrBuvid(Context context) {
        try {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValidWifiMac(String mac) {
        return mac != null && !mac.replaceAll("[0:]", "").isEmpty() && !"02:00:00:00:00:00".equals(mac);
    }

    public static boolean isValidAndroidId(String androidId) {
        return androidId != null && !androidId.replace("0", "").isEmpty();
    }
}

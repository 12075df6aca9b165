/*
 * Builds a device id from the first usable source among IMEI, Wi-Fi MAC address and Android ID,
 * hashing it with MD5, and otherwise falls back to a random UUID. Each source gets its own
 * two-letter prefix plus three salt characters. The singleton from getInstance caches the
 * upper-cased id in mBuvid2, guarded by the class lock. It computes the id through
 * HandlerThreads.runOnBlocking only while that cache is empty.
 */
package com.obratix.android.dc.buvid.file;

import android.content.Context;
import android.text.TextUtils;

import com.android.data.sdk.utils.HwIdHelper;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.DeviceInfo;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.UUID;

public final class BuvidV2Helper {

    private final static int SALT_P1 = 2;
    private final static int SALT_P2 = 12;
    private final static int SALT_P3 = 22;

    private String mBuvid2 = "";

    /**
     * Takes the characters at indexes 2, 12 and 22; a string shorter than 23 characters gives
     * "000".
     */
    private static String salt(String md5) {
        try {
            return "" + md5.charAt(SALT_P1) + md5.charAt(SALT_P2) + md5.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException ignore) {
        }
        return "000";
    }

    public String getBuvidV2(final Context context) {
        String result = "";
        synchronized (BuvidV2Helper.class) {
            if (!TextUtils.isEmpty(mBuvid2)) {
                result = mBuvid2;
            }
        }
        if (TextUtils.isEmpty(result)) {
            HandlerThreads.runOnBlocking(2, new Runnable() {
                @Override
                public void run() {
                    String buvid2 = calculateAtLocal(context).toUpperCase();
                    synchronized (BuvidV2Helper.class) {
                        mBuvid2 = buvid2;
                    }
                }
            });
            // Read again under the lock after runOnBlocking returns, to pick up the value the
            // runnable stored.
            synchronized (BuvidV2Helper.class) {
                result = mBuvid2;
            }
        }
        return result;
    }

    public static String calculateAtLocal(Context ctx) {
        // try getting imei.
        try {
            String imei = DeviceInfo.getImei(ctx);
            if (!TextUtils.isEmpty(imei) && RomSpecificIds.isValidImei(imei)) {
                String md5 = DigestUtils.md5(imei);
                return "XZ" + salt(md5) + md5;
            }
        } catch (Throwable ignore) {
        }
        // try wifiMacAddr.
        String wifiMacAddr = HwIdHelper.getWifiMacAddrBuvid(ctx);
        if (!TextUtils.isEmpty(wifiMacAddr) && HwIdHelper.isValidWifiMac(wifiMacAddr)) {
            String md5 = DigestUtils.md5(wifiMacAddr);
            return "XY" + salt(md5) + md5;
        }
        // try a valid AndroidId
        String androidId = DeviceInfo.getAndroidId(ctx);
        if (!TextUtils.isEmpty(androidId) && HwIdHelper.isValidAndroidId(androidId)) {
            String md5 = DigestUtils.md5(androidId);
            return "XX" + salt(md5) + md5;
        }
        // Generate a 32-char UUID.
        // 使用兜底策略
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return "XW" + salt(uuid) + uuid;
    }

    public static class Holder {
        private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();

        private Holder() {
        }
    }

    private BuvidV2Helper() {
    }

    public static final BuvidV2Helper getInstance() {
        return Holder.INSTANCE;
    }
}

package com.obratix.android.dc.buvid.file;

import com.bilibili.lib.biliid.api.internal.SystemIdsKt;

import java.util.Arrays;

public class RomSpecificIds {

    /** False for the fixed IMEIs some ROMs hand out (the list com.bilibili.lib.biliid keeps). */
    public static boolean isValidImei(String imei) {
        return !Arrays.asList(SystemIdsKt.getFAKE_IMEI()).contains(imei);
    }
}

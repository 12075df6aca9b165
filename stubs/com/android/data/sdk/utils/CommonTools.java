/*
 * Stand-in for com.android.data.sdk.utils.CommonTools of the vendor data collection SDK (not
 * served): reads the app's manifest meta-data.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CommonTools {
    private static final CommonTools INSTANCE = new CommonTools();

    public static CommonTools getInstance() {
        return INSTANCE;
    }

    /** The meta-data value, or null when the manifest has none by that name. */
    public Object readApplicationMeta(Context context, String name) throws PackageManager.NameNotFoundException {
        Bundle meta = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        return meta == null ? null : meta.get(name);
    }
}

package com.obratix.android.dc.buvid;

import android.content.Context;

import com.obratix.android.dc.buvid.file.EnvironmentManager;

public class BiliIds {

    /** Sets up the id store: EnvironmentManager gets the context and loads shared storage. */
    public static void initialize(Context context) {
        EnvironmentManager.init(context.getApplicationContext());
    }
}

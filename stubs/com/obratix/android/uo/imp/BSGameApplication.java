/*
 * Stand-in for the channel SDK's application class (com.obratix.android.uo, not served by any
 * registry): it attaches the hub in attachBaseContext and hands it the application's onCreate.
 */
package com.obratix.android.uo.imp;

import android.app.Application;
import android.content.Context;

import com.netease.yofun.external.Api;

public class BSGameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Api.getInstance().applicationAttach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Api.getInstance().applicationCreate(this);
    }
}

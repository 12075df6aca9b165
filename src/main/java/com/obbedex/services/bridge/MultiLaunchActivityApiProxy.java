package com.obbedex.services.bridge;

import android.app.Activity;

import com.obbedex.services.external.hex.ActivityApi;

public class MultiLaunchActivityApiProxy extends LaunchActivityApiProxy {
    public MultiLaunchActivityApiProxy(Activity activity, ActivityApi api) {
        super(activity, api);
    }
}
